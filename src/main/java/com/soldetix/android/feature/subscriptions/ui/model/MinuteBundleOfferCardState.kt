/*
 * Models an offer card's data as a sealed set of three immutable variants sharing six properties,
 * so an exhaustive when over the interface must handle Regular, Welcome and FirstMonth, and only
 * the latter two add fields.
 */
package com.soldetix.android.feature.subscriptions.ui.model

sealed interface MinuteBundleOfferCardState {
    val id: String
    val countryName: String
    /**
     * Nullable, so a card may carry no flag URL.
     */
    val countryFlagUrl: String?
    val minutesCount: Int
    val daysCount: Int
    val priceText: String
    
    data class Regular(
        override val id: String,
        override val countryName: String,
        override val countryFlagUrl: String?,
        override val minutesCount: Int,
        override val daysCount: Int,
        override val priceText: String
    ) : MinuteBundleOfferCardState
    
    data class Welcome(
        override val id: String,
        override val countryName: String,
        override val countryFlagUrl: String?,
        override val minutesCount: Int,
        override val daysCount: Int,
        override val priceText: String,
        val convertsAfterDays: Int,
        val regularDaysCount: Int
    ) : MinuteBundleOfferCardState
    
    data class FirstMonth(
        override val id: String,
        override val countryName: String,
        override val countryFlagUrl: String?,
        override val minutesCount: Int,
        override val daysCount: Int,
        override val priceText: String,
        val oldPriceText: String,
        val badge: String?
    ) : MinuteBundleOfferCardState
}
