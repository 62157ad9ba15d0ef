/*
 * Carries one subscription offer as plain data with no logic, so equality, copy and toString come
 * only from the data class. Nullable properties are the ones that may be absent, and all others
 * must always be given.
 */
package com.soldetix.android.feature.post.call.data.network.dto

/**
 * Base and renew values are kept side by side (amount and renewAmount, volume and renewVolume,
 * days and renewDays). No conversion is applied here.
 */
data class PostCallSubscriptionDto(
    val id: String,
    val name: String,
    val country: String,
    val description: String?,
    val amount: Double,
    val discountAmount: Double?,
    val renewAmount: Double,
    val currency: String,
    val volume: Int,
    val renewVolume: Int?,
    val active: Boolean,
    val vat: Double?,
    val badge: String?,
    val disclaimer: String?,
    val archive: Boolean?,
    val autoRenew: Boolean?,
    val remain: Int?,
    val validFrom: Long?,
    val validTo: Long?,
    val renewToken: String?,
    val days: Int,
    val renewDays: Int?,
    val nextRenewAt: Long?,
    val isWelcomeOffer: Boolean?,
    val selectUrl: String?,
)
