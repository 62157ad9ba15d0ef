package com.soldetix.android.feature.mobile.top.up.domain.dto

/**
 * Data class representing a mobile top-up payment gateway request body.
 * Holds the phone number and service product SKU needed
 * to request available payment gateways.
 */
data class PaymentGatewayRequestBody(
    val phone: String,
    val sku: String,
)
