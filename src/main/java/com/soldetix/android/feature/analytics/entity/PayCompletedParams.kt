/*
 * Holds one completed payment as a required amount plus six nullable details, with feature typed
 * as PaymentFeature.
 */
package com.soldetix.android.feature.analytics.entity

data class PayCompletedParams(
    val amount: Double,
    val country: String?,
    val feature: PaymentFeature?,
    val gateway: String?,
    val ipCountry: String?,
    val method: String?,
    val transactionId: String?,
)
