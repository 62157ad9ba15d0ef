/*
 * Holds one serializable subscription plan with its pricing, minute volumes, renewal and validity
 * data, and derives display prices and usable minutes from those fields. The derived prices read
 * amount and discountAmount, and callableMinutes reads status and remain.
 */
package com.soldetix.android.feature.subscriptions.entity

import kotlinx.serialization.Serializable

@Serializable
data class Subscription(
    val id: String,
    val name: String?,
    val description: String?,
    val disclaimer: String?,
    val badge: String?,
    val country: String?,
    val countries: List<String>? = null,
    val amount: Double,
    val discountAmount: Double? = null,
    val renewAmount: Double? = null,
    val currency: String?,
    val vat: Double? = null,
    val volume: Int? = null,
    val renewVolume: Int? = null,
    val remain: Int? = null,
    val active: Boolean,
    val status: SubscriptionStatus? = null,
    val iconURL: String,
    val archive: Boolean? = null,
    val autoRenew: Boolean? = null,
    val validFrom: Long? = null,
    val validTo: Long? = null,
    val renewToken: String? = null,
    val days: Int? = null,
    val renewDays: Int? = null,
    val nextRenewAt: Long? = null,
    val isWelcomeOffer: Boolean? = null,
    val selectUrl: String? = null
) {

    val fullPrice: Double
        get() {
            val discountAmount = discountAmount ?: 0.0
            // A positive discount is added back onto amount, so amount 8.0 with discountAmount 2.0
            // gives 10.0; a null, zero or negative discount leaves amount unchanged.
            return if (discountAmount > 0) amount + discountAmount else amount
        }

    val discountPrice: Double?
        get() {
            // Returns amount only when a positive discount exists, otherwise null.
            return if ((discountAmount ?: 0.0) > 0) amount else null
        }

    // Расчёт доступных минут
    val callableMinutes: Int
        get() = when (status) {
            // A null status counts like Active, and a missing remain gives 0.
            SubscriptionStatus.Active, SubscriptionStatus.Cancelled, null -> remain ?: 0
            // Spent and expired plans give 0 whatever remain holds.
            SubscriptionStatus.Spent, SubscriptionStatus.Expired -> 0
        }
}
