/*
 * Describes one purchasable mobile product: a payment amount and currency with optional VAT amount
 * and percent, plus a separate top-up amount and currency; badge, days and bestChoice are
 * optional.
 */
package com.soldetix.android.feature.post.call.data.network.dto

data class PostCallMobileProductDto(
    val type: String,
    val title: String,
    val description: String,
    val badge: String?,
    val days: Int?,
    val sku: String,
    val providerId: String,
    val paymentAmount: Double,
    val paymentCurrency: String,
    val vatAmount: Double?,
    val vatPercent: Double?,
    val topupAmount: Double,
    val topupCurrency: String,
    val bestChoice: Boolean?
)
