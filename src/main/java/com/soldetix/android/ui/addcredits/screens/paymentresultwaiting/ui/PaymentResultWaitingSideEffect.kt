package com.soldetix.android.ui.addcredits.screens.paymentresultwaiting.ui

/**
 * Outcome of the Google Play purchase the waiting screen is waiting for.
 */
sealed interface PaymentResultWaitingSideEffect {
    data object OnSuccessPayment : PaymentResultWaitingSideEffect

    data class OnErrorPayment(val message: String) : PaymentResultWaitingSideEffect
}
