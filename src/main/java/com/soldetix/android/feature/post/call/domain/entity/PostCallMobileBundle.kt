/*
 * Describes a purchasable offer: its sku, title, description, day count, payment amount and
 * currency, and a badge that may be null.
 */
package com.soldetix.android.feature.post.call.domain.entity

data class PostCallMobileBundle(
    val sku: String,
    val title: String,
    val description: String,
    val days: Int,
    val paymentAmount: Double,
    val paymentCurrency: String,
    val badge: String?,
)
