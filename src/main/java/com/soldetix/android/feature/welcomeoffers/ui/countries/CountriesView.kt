/*
 * Renders a screen for choosing a country from a list of welcome-offer countries. CountriesView
 * takes a ready CountriesUiState and two callbacks, so the caller owns all state and handles every
 * click. It shows a title and subtitle, then a rounded container with a lazy list: one row per
 * country, followed by a single "Other" row drawn by OtherListItem. The preview feeds it generated
 * countries to check the layout.
 */
package com.soldetix.android.feature.welcomeoffers.ui.countries

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.base.ui.compose.v3.YollaShapeContainer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaCornerSize
import com.soldetix.android.base.ui.compose.v3.listrow.ListRowSize
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.feature.welcomeoffers.domain.entity.CountryUiItem
import com.soldetix.android.feature.welcomeoffers.impl.R
import com.soldetix.android.feature.welcomeoffers.ui.components.CountryListItem

/**
 * Holds no state of its own: each row click passes the tapped CountryUiItem to onCountryClick, and
 * the "Other" row calls onOtherClick with no argument.
 */
@Composable
fun CountriesView(
    state: CountriesUiState,
    onCountryClick: (CountryUiItem) -> Unit,
    onOtherClick: () -> Unit,
) {
    YollaScaffold(applyWindowInsets = true) {
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
        ) {
            VerticalSpacer(80.dp)
            Text(
                text = stringResource(R.string.feature_welcome_offers_title_select_country),
                style = YollaTextStyles.displayMAccent(color = YollaTextColors.primary),
            )
            VerticalSpacer(16.dp)
            Text(
                text = stringResource(R.string.feature_welcome_offers_subtitle_select_country),
                style = YollaTextStyles.bodyM(color = YollaTextColors.secondary),
            )
            VerticalSpacer(24.dp)
            // The lazy list scrolls inside the rounded container, below the fixed header text, so
            // only the rows scroll.
            YollaShapeContainer(
                shape = RoundedCornerShape(YollaCornerSize.S.value),
                content = {
                    LazyColumn {
                        // regionCode is the item key, so it must be unique across countriesList.
                        // LazyColumn rejects duplicate keys, and the keys let row state follow a
                        // country when the list reorders.
                        items(state.countriesList, key = { it.regionCode }) { country ->
                            Column {
                                // Keyed on both the callback and the country, so the same lambda
                                // instance is kept across recompositions until either one changes.
                                // A new lambda on each pass would count as a changed parameter for
                                // CountryListItem.
                                val onClick = remember(onCountryClick, country) { { onCountryClick(country) } }
                                CountryListItem(
                                    country = country,
                                    onClick = onClick,
                                )
                                // Every country row gets a divider, including the last one, which
                                // separates the final country from the "Other" row.
                                HorizontalDivider(color = YollaBorderColors.border1)
                            }
                        }
                        // Appended after all countries, so "Other" is always the last row, even
                        // when countriesList is empty.
                        item(key = "other") { OtherListItem(onClick = onOtherClick) }
                    }
                }
            )

        }
    }
}

@Composable
private fun OtherListItem(onClick: () -> Unit) {
    // The earth icon and the label both go in the leading slot. The icon has no content
    // description, so only the label text identifies the row.
    YollaListRow(
        size = ListRowSize.MEDIUM_TWO_ROW,
        onClick = onClick,
        leading = {
            Icon(
                painter = painterResource(R.drawable.ic_earth),
                contentDescription = null,
                tint = YollaTextColors.secondary,
                modifier = Modifier
                    .size(32.dp)
                    .background(
                        color = YollaTextColors.quaternary,
                        shape = RoundedCornerShape(YollaCornerSize.S.value),
                    )
            )
            Text(text = stringResource(R.string.feature_welcome_offers_label_other))
        },
    )
}

/**
 * The preview builds 20 items whose regionCode runs from "0" to "19", which keeps the list keys
 * unique as CountriesView requires.
 */
@Preview(device = Devices.PIXEL_4)
@Composable
private fun CountriesViewPreview() {
    MainTheme {
        CountriesView(
            state = CountriesUiState(
                countriesList = List(20) {
                    CountryUiItem(
                        regionCode = "$it",
                        name = "",
                        flagUrl = "",
                    )
                }
            ),
            onCountryClick = {},
            onOtherClick = {},
        )
    }
}
