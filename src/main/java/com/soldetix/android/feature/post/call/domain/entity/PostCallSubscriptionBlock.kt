package com.soldetix.android.feature.post.call.domain.entity

/**
 * A subscription offer block shown on the post-call screen.
 */
data class PostCallSubscriptionBlock(
    val id: String,
    val name: String,
    val country: String,
    val description: String?,

    /**
     * Current selling price.
     */
    val amount: Double,

    /**
     * Discounted price; null when the offer has no discount.
     */
    val discountAmount: Double?,

    /**
     * Price charged on renewal.
     */
    val renewAmount: Double,

    val currency: String,
    val volume: Int,
    val days: Int,
    val active: Boolean,
    val remain: Int?,
    val badge: String?,
    val selectUrl: String?,
)
