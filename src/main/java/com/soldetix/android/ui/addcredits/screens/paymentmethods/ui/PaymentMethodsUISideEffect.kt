/*
 * One-off events the payment methods screen reacts to: an error message, or navigating back.
 */
package com.soldetix.android.ui.addcredits.screens.paymentmethods.ui

import com.soldetix.android.base.common.resources.TextResource

sealed interface PaymentMethodsUISideEffect {
    data class ShowError(val message: TextResource) : PaymentMethodsUISideEffect
    data object NavigateBack : PaymentMethodsUISideEffect
}
