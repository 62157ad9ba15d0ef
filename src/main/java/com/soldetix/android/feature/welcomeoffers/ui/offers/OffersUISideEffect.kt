/*
 * Lists the one-off events the offers screen emits for its host to act on: open an offer deeplink,
 * show an error text, or open the country picker.
 */
package com.soldetix.android.feature.welcomeoffers.ui.offers

import com.soldetix.android.base.common.resources.TextResource

sealed interface OffersUISideEffect {

    data class OpenOfferDeeplink(val deeplink: String) : OffersUISideEffect

    data class ShowError(val message: TextResource) : OffersUISideEffect

    data object OpenCountryPicker : OffersUISideEffect
}
