/*
 * Shows the user's countries under a heading styled with the secondary text color. The countries
 * sit in a full-width component group, one CountryListItem per Country, and each item passes its
 * clicks to onCountryClick. Each row gets a clip worked out from its index and the list size.
 */
package com.soldetix.android.feature.country.picker.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.pnvpnvpnv.feature.country.picker.R
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaComponentsGroup
import com.soldetix.android.base.ui.compose.components.YollaSeparator
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.country.picker.domain.models.Country

@Composable
fun YourCountriesList(
    countries: List<Country>,
    onCountryClick: (Country) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier applies only to this outer column. The heading and the group build
    // their own modifiers.
    Column(modifier = modifier) {
        Text(
            text = stringResource(R.string.feature_country_picker_title_your_countries),
            style = YollaTextStyles.bodyM(YollaTextColors.secondary),
            modifier = Modifier
                .padding(horizontal = 8.dp),
        )
        VerticalSpacer(8.dp)
        YollaComponentsGroup(Modifier.fillMaxWidth()) {
            Column {
                // Rows follow list order. An empty list still shows the heading and an empty
                // group.
                countries.forEachIndexed { index, country ->
                    CountryListItem(
                        country = country,
                        onCountryClick = onCountryClick,
                        modifier = Modifier.countryListItemClip(index, countries.size)
                    )
                    // Separators go only between rows. Three countries put separators after
                    // indices 0 and 1, so there are two.
                    if (index < countries.size - 1) {
                        YollaSeparator()
                    }
                }
            }
        }
    }
}
