/*
 * Pairs a region code with a display name and a flag image URL.
 */
package com.soldetix.android.feature.welcomeoffers.domain.entity

data class CountryUiItem(
    val regionCode: String,
    val name: String,
    val flagUrl: String
)
