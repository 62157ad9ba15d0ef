/*
 * Immutable screen state holding the payment request, API method, gateway, and optional parameters
 * and headers.
 */
package com.soldetix.android.ui.addcredits.screens.paymentweb.ui

import com.soldetix.android.ui.addcredits.domain.entity.CreatePaymentResult

data class PaymentWebUIState(
    val request: String,
    val method: CreatePaymentResult.ApiMethod,
    val params: String?,
    val gateway: String,
    val headers: Map<String, String>?,
)
