/*
 * One-off events from the payment web view model: the payment finished, or an error message to
 * display.
 */
package com.soldetix.android.ui.addcredits.screens.paymentweb.ui

import com.soldetix.android.base.common.resources.TextResource

sealed interface PaymentWebUISideEffect {

    data object OnSuccess : PaymentWebUISideEffect

    data class ShowError(val message: TextResource) : PaymentWebUISideEffect
}
