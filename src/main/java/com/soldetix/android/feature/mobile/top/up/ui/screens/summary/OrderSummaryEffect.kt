/*
 * Order summary side effects, sealed so handlers can match every case: proceed to payment with a
 * link, or report a checkout or data loading failure.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.summary

import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpSideEffect

sealed interface OrderSummaryEffect: BaseTopUpSideEffect {

    data class ProceedToPayment(val link: String) : OrderSummaryEffect

    data object ErrorLoadingCheckout : OrderSummaryEffect

    data object ErrorLoadingData : OrderSummaryEffect
}
