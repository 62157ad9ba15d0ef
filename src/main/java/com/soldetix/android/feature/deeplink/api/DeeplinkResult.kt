/*
 * Closed set of three results; only MainNavigation carries a destination.
 */
package com.soldetix.android.feature.deeplink.api

sealed interface DeeplinkResult {
    data class MainNavigation(val destination: MainDestination) : DeeplinkResult
    data object Consumed : DeeplinkResult
    data object Ignored : DeeplinkResult
}
