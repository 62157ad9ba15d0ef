/*
 * Provides two design-time previews of OfferCard. Each wraps the card in MainTheme, pads it by 16
 * dp and gives it a click handler that does nothing. One uses the Calls icon and passes a non-null
 * value for every Offer argument. The other uses the Bonus icon and passes null for two string
 * arguments.
 */
package com.soldetix.android.feature.welcomeoffers.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.feature.welcomeoffers.domain.entity.OfferIcon
import com.soldetix.android.feature.welcomeoffers.ui.offers.OffersUiState

@Preview
@Composable
private fun OfferCardCallsPreview() {
    MainTheme {
        // The Offer arguments are positional, so their order must match the Offer constructor.
        OfferCard(
            OffersUiState.Offer(
                "bundle",
                OfferIcon.Calls,
                "Save 20% on your first minute bundle",
                "100 min \u2022",
                "\$11.10",
                "\$13.10",
                "Get first minute bundle",
                "yolla://subscriptions"
            ),
            {},
            Modifier.padding(16.dp)
        )
    }
}

@Preview
@Composable
private fun OfferCardBonusPreview() {
    MainTheme {
        // The two nulls show how OfferCard draws an offer that lacks those values.
        OfferCard(
            OffersUiState.Offer(
                "topup",
                OfferIcon.Bonus,
                "Top up 16$ and get extra 2$",
                "Extra bonus on first top up",
                null,
                null,
                "Top up and get bonus",
                "yolla://add-credits"
            ),
            {},
            Modifier.padding(16.dp)
        )
    }
}
