/*
 * A serializable mobile top-up offer with every field nullable; it keeps what is paid
 * (paymentAmount, paymentCurrency) apart from what is credited (topupAmount, topupCurrency).
 */
package com.soldetix.android.feature.mobile.top.up.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class TopUpProduct(
    val type: String?,

    val title: String?,

    val description: String?,

    val badge: String?,

    val days: Int?,

    val sku: String?,

    val providerId: String?,

    val paymentAmount: Double?,

    val paymentCurrency: String?,

    val topupAmount: Double?,

    val topupCurrency: String?,
) {
    /**
     * Two string values that the type field can be compared against.
     */
    companion object {
        const val TYPE_CREDITS: String = "credits"
        const val TYPE_BUNDLE: String = "bundle"
    }
}
