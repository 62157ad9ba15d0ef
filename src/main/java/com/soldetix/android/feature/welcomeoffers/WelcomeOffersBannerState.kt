/*
 * Holds what the welcome offers banner shows: whether it is visible, days left and region code.
 */
package com.soldetix.android.feature.welcomeoffers

data class WelcomeOffersBannerState(
    val isVisible: Boolean = false,
    val daysLeft: Int? = null,
    val regionCode: String? = null,
)
