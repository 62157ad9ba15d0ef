/*
 * Renders a horizontally padded lazy list of countries split into alphabetical sections,
 * optionally led by a block built from yourCountries. Sections are derived once per countries list
 * and then emitted as one header item followed by keyed country rows. Each row receives its index
 * and its section's size, so its clipping and the separator or gap below it depend on its
 * position. Clicks from both blocks go to the same onCountryClick callback.
 */
package com.soldetix.android.feature.country.picker.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.country.picker.domain.models.Country

/**
 * Content types let the lazy list reuse compositions only between items of the same kind.
 */
private const val CONTENT_TYPE_COUNTRY = "country"

private const val CONTENT_TYPE_YOUR_COUNTRIES = "your_countries"

private const val CONTENT_TYPE_LETTER_HEADER = "letter_header"

@Composable
fun GroupedCountriesList(
    countries: List<Country>,
    showYourCountries: Boolean = false,
    yourCountries: List<Country>? = null,
    onCountryClick: (Country) -> Unit
) {
    // Сгруппировать по первой букве → предрасчитать секции (убираем группировку в рендере)
    val sections = remember(countries) {
        // groupBy keeps input order inside each group, and the sections themselves are sorted by
        // their letter as a string. A name with no first character maps to the empty key and is
        // dropped by the filter, so such a country is never shown. For example, Russia, USA and
        // Canada give sections C, R and U.
        countries
            .groupBy { it.name.firstOrNull()?.uppercase() ?: "" }
            .filterKeys { it.isNotEmpty() }
            .toList()
            .sortedBy { it.first }
    }

    LazyColumn(modifier = Modifier.padding(horizontal = 16.dp)) {
        // Both the flag and a non-empty list are required, and the whole block is a single item
        // with a fixed key.
        if (showYourCountries && !yourCountries.isNullOrEmpty()) {
            // Блок с вашими странами
            item(key = CONTENT_TYPE_YOUR_COUNTRIES, contentType = CONTENT_TYPE_YOUR_COUNTRIES) {
                VerticalSpacer(8.dp)
                YourCountriesList(yourCountries, onCountryClick)
                VerticalSpacer(24.dp)
            }
        }

        // groupBy yields one entry per letter, so each header key is unique.
        sections.forEach { (letter, sectionCountries) ->
            // Заголовок секции с буквой
            item(
                key = "header_$letter",
                contentType = CONTENT_TYPE_LETTER_HEADER
            ) {
                Text(
                    text = letter,
                    style = YollaTextStyles.bodyM(YollaTextColors.muted),
                    modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp)
                )
            }
            // LazyColumn requires every key to be unique across all its items, and each row's key
            // is built with its section letter.
            itemsIndexed(
                sectionCountries,
                key = { _, country -> country.lazyListKey(letter) },
                contentType = { _, _ -> CONTENT_TYPE_COUNTRY }
            ) { index, country ->
                CountryListItem(
                    country = country,
                    onCountryClick = onCountryClick,
                    modifier = Modifier.countryListItemClip(index, sectionCountries.size),
                )

                // For a section of two countries, row 0 gets a separator, and row 1, the last,
                // gets an 8 dp gap before the next header.
                if (index < sectionCountries.lastIndex) {
                    YollaSeparator()
                } else {
                    Spacer(modifier = Modifier.height(8.dp))
                }
            }

        }
    }
}

@Preview(showBackground = true)
@Composable
private fun PreviewGroupedCountriesList() {
    // The previewed data yields a your-countries block plus sections C, R and U.
    MainTheme(darkTheme = false, content = {
        GroupedCountriesList(
            countries = listOf(
                Country(code = 7, name = "Russia", id = "RU"),
                Country(code = 1, name = "USA", id = "US"),
                Country(code = 1, name = "Canada", id = "CA")
            ),
            showYourCountries = true,
            yourCountries = listOf(
                Country(code = 7, name = "Russia", id = "RU"),
                Country(code = 65, name = "Singapore", id = "SG")
            ),
            onCountryClick = {}
        )
    })
}
