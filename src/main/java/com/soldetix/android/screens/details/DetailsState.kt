/*
 * Immutable auto top-up settings for the details screen, seeded from a card by the companion
 * factory.
 */
package com.soldetix.android.screens.details

import com.soldetix.android.domain.models.Card
import com.soldetix.android.utils.formatCurrencyAmount

data class DetailsState(
    val isAutoTopUpEnabled: Boolean,
    val isAutoTopUpSupported: Boolean,
    val autoTopUpAmount: String,
) {
    companion object {
        /**
         * Missing card fields fall back to defaults, so a card whose auto top-up fields are all
         * null gives both flags false and formatCurrencyAmount(0, "USD").
         */
        fun getInitialState(card: Card): DetailsState {
            return DetailsState(
                isAutoTopUpEnabled = card.autotopup ?: false,
                isAutoTopUpSupported = card.autotopupSupported ?: false,
                autoTopUpAmount = formatCurrencyAmount(
                    card.autotopupAmount ?: 0,
                    card.autotopupCurrency ?: "USD"
                )
            )
        }
    }
}
