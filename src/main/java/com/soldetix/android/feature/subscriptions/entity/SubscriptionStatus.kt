package com.soldetix.android.feature.subscriptions.entity

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * String-backed lifecycle status. The wire value is [apiValue]; Moshi maps it through
 * [SubscriptionStatusAdapter], which rejects unknown values with a `JsonDataException`.
 */
@Serializable
enum class SubscriptionStatus(val apiValue: String) {
    /**
     * Keep each SerialName equal to its apiValue. kotlinx.serialization reads SerialName and the
     * Moshi adapter reads apiValue, so a new status needs both.
     */
    @SerialName("active") Active("active"),
    @SerialName("spent") Spent("spent"),
    @SerialName("cancelled") Cancelled("cancelled"),
    @SerialName("expired") Expired("expired"),
}
