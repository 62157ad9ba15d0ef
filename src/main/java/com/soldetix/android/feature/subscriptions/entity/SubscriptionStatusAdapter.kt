/*
 * Converts SubscriptionStatus to and from its apiValue string for Moshi; nulls pass through both
 * ways.
 */
package com.soldetix.android.feature.subscriptions.entity

import com.squareup.moshi.FromJson
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.ToJson

object SubscriptionStatusAdapter {
    /**
     * Lookup is exact and case-sensitive, so "Active" throws.
     */
    @FromJson fun fromJson(value: String?): SubscriptionStatus? =
        value?.let { raw -> SubscriptionStatus.entries.find { it.apiValue == raw } ?: throw JsonDataException("Unknown subscription status: $raw") }
    @ToJson fun toJson(status: SubscriptionStatus?): String? = status?.apiValue
}
