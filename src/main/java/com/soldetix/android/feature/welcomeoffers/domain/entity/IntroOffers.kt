/*
 * Groups a country's offer items with the epoch-second time they expire.
 */
package com.soldetix.android.feature.welcomeoffers.domain.entity

data class IntroOffers(
    val country: String,
    val expiresAtEpochSeconds: Long,
    val items: List<IntroOfferItem>
)
