/*
 * Holds the payment settings screen state, which starts out loading with no cards.
 */
package com.soldetix.android.screens.settings

import com.soldetix.android.domain.models.Card

data class PaymentSettingsState(
    val isLoading: Boolean = true,
    val cards: List<Card> = emptyList(),
)
