package com.soldetix.android.feature.deeplink.api

/**
 * Handles raw deeplink input from various sources.
 */
interface DeeplinkHandler {
    /** Handle explicit deeplink */
    fun handleDeeplink(deeplink: String): DeeplinkResult

    /** Handle general link */
    fun handleLink(link: String): DeeplinkResult

    /** Handle web link */
    fun handleWebLink(link: String): DeeplinkResult
}
