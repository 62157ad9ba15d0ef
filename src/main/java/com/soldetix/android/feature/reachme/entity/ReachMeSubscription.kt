/*
 * Holds the data of one ReachMe subscription; every property has a default, so an instance can be
 * built from any subset, with booleans falling back to false and everything else to null.
 */
package com.soldetix.android.feature.reachme.entity

data class ReachMeSubscription(
    val countryCode: String? = null,
    val status: String? = null,
    val isTrial: Boolean = false,
    val periodDays: Int? = null,
    val remainDays: Int? = null,
    val contactsLimit: Int? = null,
    val expireAt: Long? = null,
    val nextRenewAt: Long? = null,
    val autoRenew: Boolean = false,
    val paymentMethod: String? = null,
    val amount: Double? = null,
    val currency: String? = null,
    val cost: Double? = null,
    val vat: Double? = null,
)
