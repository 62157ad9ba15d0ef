/*
 * Shows search results as a horizontally padded lazy list, with a FOUND header first and then one
 * row per country. Each row is clipped according to its position among the results, and a
 * separator divides it from the next row. Tapping a row passes that country to the caller's
 * onCountryClick callback.
 */
package com.soldetix.android.feature.country.picker.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.feature.country.picker.domain.models.Country

@Composable
internal fun FoundCountriesList(
    countries: List<Country>,
    onCountryClick: (Country) -> Unit,
) {
    LazyColumn(modifier = Modifier.padding(horizontal = 16.dp)) {
        item(
            key = "found_header",
            contentType = CONTENT_TYPE_FOUND_HEADER,
        ) {
            CountryListGroupHeader(text = "FOUND")
        }
        // Keys come from each country's lazyListKey, and each row passes its index and the list
        // size to its clip modifier.
        itemsIndexed(
            items = countries,
            key = { _, country -> country.lazyListKey() },
            contentType = { _, _ -> CONTENT_TYPE_COUNTRY },
        ) { index, country ->
            CountryListItem(
                modifier = Modifier.countryListItemClip(index, countries.size),
                country = country,
                onCountryClick = onCountryClick,
            )
            // The separator is skipped after the last row, so three countries get separators after
            // rows 0 and 1 only. An empty list shows just the header.
            if (index < countries.lastIndex) {
                YollaSeparator()
            }
        }
    }
}

private const val CONTENT_TYPE_FOUND_HEADER = "found_header"

private const val CONTENT_TYPE_COUNTRY = "country"
