/*
 * Pairs a mobile order id with its payment request; neither is nullable.
 */
package com.soldetix.android.feature.mobile.top.up.domain.models

data class PayResponse(
    val mobileOrderId: String,
    val paymentRequest: PaymentRequest
)
