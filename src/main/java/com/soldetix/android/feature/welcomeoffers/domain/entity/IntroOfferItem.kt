/*
 * Holds one displayable offer; price, currency and discount may be null, while every text, image
 * and link field is required.
 */
package com.soldetix.android.feature.welcomeoffers.domain.entity

data class IntroOfferItem(
    val id: String,
    val title: String,
    val subtitle: String,
    val price: Double?,
    val currency: String?,
    val priceDiscount: Double?,
    val image: String,
    val button: String,
    val deeplink: String,
    val localizedGroup: String
)
