/*
 * Immutable offer pairing a paid amount and currency with a separate top-up amount and currency;
 * the badge may be null.
 */
package com.soldetix.android.feature.post.call.domain.entity

data class PostCallMobileCredit(
    val sku: String,
    val paymentAmount: Double,
    val paymentCurrency: String,
    val topupAmount: Double,
    val topupCurrency: String,
    val badge: String?
)
