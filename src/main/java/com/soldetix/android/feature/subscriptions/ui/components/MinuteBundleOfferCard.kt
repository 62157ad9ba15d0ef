package com.soldetix.android.feature.subscriptions.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleOfferCardState

/**
 * One preview per MinuteBundleOfferCardState variant: Welcome, FirstMonth and Regular.
 */
@WithYollaThemesPreview
@Composable
private fun MinuteBundleOfferCardPreview() {
    PreviewTheme {
        Column(
            modifier = Modifier
                .background(YollaSurfaceColors.surface0)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Welcome takes period values instead of an original price and discount label.
            MinuteBundleOfferCard(
                state = MinuteBundleOfferCardState.Welcome(
                    key = "welcome",
                    destinationLabel = "United Kingdom",
                    flag = null,
                    minutesAmount = 30,
                    renewalDays = 7,
                    price = "$0.99",
                    originalPeriodValue = 7,
                    savePercentPeriodValue = 30,
                ),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
            // discountLabel is supplied as text, not computed. Here 11.10 against 14.80 saves
            // 3.70, which is 25%.
            MinuteBundleOfferCard(
                state = MinuteBundleOfferCardState.FirstMonth(
                    key = "first-month",
                    destinationLabel = "United Kingdom",
                    flag = null,
                    minutesAmount = 100,
                    renewalDays = 30,
                    price = "$11.10",
                    originalPrice = "$14.80",
                    discountLabel = "25% OFF",
                ),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
            // Regular carries only the price, with no discount or period fields.
            MinuteBundleOfferCard(
                state = MinuteBundleOfferCardState.Regular(
                    key = "regular",
                    destinationLabel = "United Kingdom",
                    flag = null,
                    minutesAmount = 100,
                    renewalDays = 30,
                    price = "$11.10",
                ),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
