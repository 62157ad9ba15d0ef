/*
 * Models the subscription feature's screens as one sealed, serializable route type, so a `when`
 * over Destination can be exhaustive; objects are screens without arguments, while data classes
 * carry the ids, region code or request fields their screen needs.
 */
package com.soldetix.android.feature.subscriptions.ui.navigation

import kotlinx.serialization.Serializable

sealed interface Destination {

    @Serializable
    data object PurchaseSuccess : Destination

    /**
     * postParams and headers default to empty strings, so a Checkout built from only url and
     * method still serializes.
     */
    @Serializable
    data class Checkout(
        val url: String,
        val method: String,
        val postParams: String = "",
        val headers: String = "",
    ) : Destination

    @Serializable
    data class CancelSurvey(val subscriptionId: String) : Destination

    @Serializable
    data object CancelSuccess : Destination

    @Serializable
    data class SubscriptionStatus(val subscriptionId: String) : Destination

    @Serializable
    data class OrderSummary(val subscriptionId: String) : Destination

    @Serializable
    data class CountryBundle(val regionCode: String) : Destination

    @Serializable
    data object MinuteBundles : Destination
}
