package com.soldetix.android.feature.phone.utils.api.entity

/**
 * Represents price information for a phone call destination.
 *
 * @property countryCode Country code
 * @property prefix Phone number prefix
 * @property formattedLocalPrice Formatted price string
 * @property mobile Whether the destination is a mobile number
 * @property rate Call rate
 * @property volume Call volume
 */

data class Price(
    val countryCode: String? = null,
    val prefix: String? = null,
    val formattedLocalPrice: String? = null,
    val mobile: Boolean = false,
    val rate: Double = 0.0,
    val volume: Int = 0,
)
