/*
 * Holds one subscription record as a Moshi-mapped data class, where each @Json annotation names
 * the JSON key for its property. For active, archive and autoRenew, the key differs from the
 * Kotlin property name.
 */
package com.soldetix.android.domain.models

import com.squareup.moshi.Json

/**
 * Every property has a default value, so a Subscription can be built with no arguments.
 */
data class Subscription(
    @Json(name = "id")
    val id: String = "",
    @Json(name = "name")
    val name: String? = null,
    @Json(name = "description")
    val description: String? = null,
    @Json(name = "country")
    val country: String? = null,
    @Json(name = "amount")
    val amount: Double = 0.0,
    @Json(name = "renewAmount")
    val renewAmount: Double = 0.0,
    @Json(name = "discountAmount")
    val discountAmount: Double = 0.0,
    @Json(name = "currency")
    val currency: String? = null,
    @Json(name = "vat")
    val vat: Int = 0,
    @Json(name = "volume")
    val volume: Int = 0,
    @Json(name = "remain")
    val remain: Int = 0,
    @Json(name = "active")
    val isActive: Boolean = false,
    @Json(name = "archive")
    val isArchive: Boolean = false,
    @Json(name = "autoRenew")
    val isAutoRenew: Boolean = false
)
