/*
 * Groups a country's offer entries with an expiry value held as a Double.
 */
package com.soldetix.android.feature.welcomeoffers.data.network.dto

data class IntroOffersDto(
    val country: String,
    val expiresAt: Double,
    val items: List<IntroOfferItemDto>,
)
