/*
 * Pairs a payment URL with the method string, both required.
 */
package com.soldetix.android.feature.mobile.top.up.domain.models

data class PaymentRequest(
    val url: String,
    val method: String,
)
