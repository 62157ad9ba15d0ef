/*
 * Closed set of one-off actions the main UI carries out, kept apart from MainUiState; only
 * navigation and error cases carry a payload.
 */
package com.soldetix.android.feature.main.ui

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.main.ui.navigation.Destination

sealed interface MainUISideEffect {
    data object ShowWelcomeOffers : MainUISideEffect
    data object OpenSupportMessenger : MainUISideEffect
    data object OpenPlayMarketForRating : MainUISideEffect
    /**
     * Holds a Destination, the same type MainUiState keeps as its current destination.
     */
    data class NavigateToDestination(val destination: Destination) : MainUISideEffect
    data class ShowError(val message: TextResource) : MainUISideEffect
}
