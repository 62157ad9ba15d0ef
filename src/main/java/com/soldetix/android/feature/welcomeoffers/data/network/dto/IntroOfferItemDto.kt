/*
 * Carries one offer entry for the network layer.
 */
package com.soldetix.android.feature.welcomeoffers.data.network.dto

/**
 * Only price, currency and priceDiscount are nullable; subtitle and image fall back to defaults
 * when omitted.
 */
data class IntroOfferItemDto(
    val id: String,
    val title: String,
    val subtitle: String = "",
    val price: Double? = null,
    val currency: String? = null,
    val priceDiscount: Double? = null,
    val image: String = "bonus",
    val button: String,
    val deeplink: String,
    val localizedGroup: String,
)
