/*
 * Draws a country's minute-bundle subscription offers as one scrolling list on the base surface
 * colour, with the country name as a heading. It only reads the CountryBundleUIState it is given
 * and keeps no state of its own. Each offer becomes a MinuteBundleOfferCard, and a subscribe tap
 * on a card goes out through onSubscribeClick together with that card's state. Sample offers of
 * each of the three card variants feed a themed preview.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.countrybundle

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.subscriptions.ui.components.MinuteBundleOfferCard
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleOfferCardState

@Composable
fun CountryBundleScreen(
    state: CountryBundleUIState,
    onSubscribeClick: (MinuteBundleOfferCardState) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Top padding is zero so the heading starts right at the top of the list, while the 16dp side
    // padding insets the heading and every card alike.
    LazyColumn(
        modifier = modifier
            .fillMaxSize()
            .background(YollaSurfaceColors.surface0),
        contentPadding = PaddingValues(
            start = 16.dp,
            top = 0.dp,
            end = 16.dp,
            bottom = 16.dp,
        ),
    ) {
        // While loading, the heading and its spacer are left out but the offers are still drawn,
        // so a loading state with no offers shows only the bare surface.
        if (!state.isLoading) {
            item {
                Text(
                    text = state.countryName,
                    style = YollaTextStyles.titleLAccent(YollaTextColors.primary),
                )
            }
            item { Spacer(modifier = Modifier.height(24.dp)) }
        }

        // Each card adds 8dp of top padding, so the first card sits 32dp under the heading after
        // the 24dp spacer. The lambda captures its own offer, so the callback always gets the
        // tapped card's state.
        items(state.offers) { offer ->
            MinuteBundleOfferCard(
                state = offer,
                onSubscribeClick = { onSubscribeClick(offer) },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp),
            )
        }
    }
}

private const val PREVIEW_COUNTRY_NAME = "United Kingdom"

/**
 * One offer of each card variant (Welcome, FirstMonth and Regular), all for the same sample
 * country, so every card layout can be checked at once.
 */
internal val previewOffers = listOf(
    MinuteBundleOfferCardState.Welcome(
        id = "welcome",
        countryName = PREVIEW_COUNTRY_NAME,
        countryFlagUrl = null,
        minutesCount = 30,
        daysCount = 7,
        priceText = "$0.99",
        convertsAfterDays = 7,
        regularDaysCount = 30,
    ),
    MinuteBundleOfferCardState.FirstMonth(
        id = "first-month",
        countryName = PREVIEW_COUNTRY_NAME,
        countryFlagUrl = null,
        minutesCount = 100,
        daysCount = 30,
        priceText = "$11.10",
        oldPriceText = "$14.80",
        badge = "25% OFF",
    ),
    MinuteBundleOfferCardState.Regular(
        id = "regular",
        countryName = PREVIEW_COUNTRY_NAME,
        countryFlagUrl = null,
        minutesCount = 100,
        daysCount = 30,
        priceText = "$11.10",
    ),
)

@Composable
private fun CountryBundleScreenPreview() {
    MainTheme {
        // isLoading is left at its default of false, so the preview shows the heading above the
        // cards.
        CountryBundleScreen(
            state = CountryBundleUIState(
                countryName = PREVIEW_COUNTRY_NAME,
                offers = previewOffers,
            ),
            onSubscribeClick = {},
        )
    }
}
