/*
 * Loads the user's cards once, when the view model is created, and publishes them through the
 * shared screen state, turning the loading flag off when they arrive. A chosen card is stored in
 * the saved state handle under the "card" key. Navigation to add credits goes to the legacy
 * navigation feature.
 */
package com.soldetix.android.screens.settings

import androidx.lifecycle.SavedStateHandle
import com.soldetix.android.base.BaseViewModel
import com.soldetix.android.domain.models.Card
import com.soldetix.android.domain.usecases.cards.GetAllCardsUseCase
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature

class PaymentSettingsViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getAllCardsUseCase: GetAllCardsUseCase,
    private val legacyNavigationFeature: LegacyNavigationFeature
) : BaseViewModel<PaymentSettingsState, Nothing>(PaymentSettingsState()) {

    init {
        updateCardsList()
    }

    fun navigateToAddCredits() {
        legacyNavigationFeature.toAddCreditsLegacyScreen()
    }

    fun saveCard(card: Card) {
        // Any screen that reads the chosen card back must use this same "card" key.
        savedStateHandle["card"] = card
    }

    private fun updateCardsList() = launchAsync {
        val cards = getAllCardsUseCase.executeOrThrow(Unit)
        // isLoading becomes false only here, after the cards have been fetched.
        modifyState { copy(cards = cards, isLoading = false) }
    }
}
