package com.soldetix.android.feature.mobile.top.up.domain.dto

/**
 * Data class representing a mobile top-up pay request body.
 * Contains the phone number, service product SKU, payment gateway,
 * and redirect URL needed to process the payment.
 */
data class PayRequestBody(
    val phone: String,
    val sku: String,
    val gateway: String,
    val redirectUrl: String
)
