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
import com.soldetix.android.feature.subscriptions.ui.model.MinuteBundleCardState
import com.soldetix.android.feature.subscriptions.ui.model.OwnedStatus

/**
 * Shows the Available state in three price layouts: welcome, discounted and plain. Only the
 * discounted card sets originalPriceLabel and discountLabel; the others leave them at their
 * defaults.
 */
@WithYollaThemesPreview
@Composable
private fun MinuteBundlePreviewAvailable() {
    PreviewTheme {
        // The surface background and 16dp padding stand in for the screen behind the cards, and
        // 12dp spacing keeps the stacked variants apart.
        Column(
            modifier = Modifier
                .background(YollaSurfaceColors.surface0)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            MinuteBundleCard(
                state = MinuteBundleCardState.Available(
                    key = "available-welcome",
                    destinationLabel = "United Kingdom",
                    flag = null,
                    minutesAmount = 30,
                    renewalDays = 7,
                    featuredPriceLabel = "$0.99",
                ),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
            // The discount text is passed in ready-made; nothing here computes it from the two
            // prices.
            MinuteBundleCard(
                state = MinuteBundleCardState.Available(
                    key = "available-discount",
                    destinationLabel = "United Kingdom",
                    flag = null,
                    minutesAmount = 30,
                    renewalDays = 7,
                    featuredPriceLabel = "$11.10",
                    originalPriceLabel = "$9.10",
                    discountLabel = "25% OFF",
                ),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
            MinuteBundleCard(
                state = MinuteBundleCardState.Available(
                    key = "available-regular",
                    destinationLabel = "United Kingdom",
                    flag = null,
                    minutesAmount = 30,
                    renewalDays = 7,
                    featuredPriceLabel = "$11.10",
                ),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}

/**
 * Shows the Owned state for full, used-up, expired and no-next-payment cases.
 */
@WithYollaThemesPreview
@Composable
private fun MinuteBundlePreviewOwned() {
    PreviewTheme {
        Column(
            modifier = Modifier
                .background(YollaSurfaceColors.surface0)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // progressFraction is passed alongside remainingMinutes rather than derived from it; a
            // full 30 of 30 minutes is given as 1f.
            MinuteBundleCard(
                state = MinuteBundleCardState.Owned(
                    key = "owned-full",
                    destinationLabel = "United Kingdom",
                    flag = null,
                    minutesAmount = 30,
                    renewalDays = 7,
                    status = OwnedStatus.Active,
                    remainingMinutes = 30,
                    progressFraction = 1f,
                    nextPaymentDateLabel = "March 1, 2025",
                ),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
            // Zero remaining minutes is paired with 0f, the empty end of the progress range.
            MinuteBundleCard(
                state = MinuteBundleCardState.Owned(
                    key = "owned-spent",
                    destinationLabel = "United Kingdom",
                    flag = null,
                    minutesAmount = 30,
                    renewalDays = 7,
                    status = OwnedStatus.Active,
                    remainingMinutes = 0,
                    progressFraction = 0f,
                    nextPaymentDateLabel = "March 1, 2025",
                ),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
            // Expired status still carries leftover minutes and a payment date, since status and
            // balance are separate inputs.
            MinuteBundleCard(
                state = MinuteBundleCardState.Owned(
                    key = "owned-expired",
                    destinationLabel = "United Kingdom",
                    flag = null,
                    minutesAmount = 30,
                    renewalDays = 7,
                    status = OwnedStatus.Expired,
                    remainingMinutes = 12,
                    progressFraction = 0.25f,
                    nextPaymentDateLabel = "March 1, 2025",
                ),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
            // nextPaymentDateLabel is nullable; null covers the card with no upcoming payment
            // date.
            MinuteBundleCard(
                state = MinuteBundleCardState.Owned(
                    key = "owned-no-next-payment",
                    destinationLabel = "United Kingdom",
                    flag = null,
                    minutesAmount = 30,
                    renewalDays = 7,
                    status = OwnedStatus.Active,
                    remainingMinutes = 30,
                    progressFraction = 1f,
                    nextPaymentDateLabel = null,
                ),
                onClick = {},
                modifier = Modifier.fillMaxWidth(),
            )
        }
    }
}
