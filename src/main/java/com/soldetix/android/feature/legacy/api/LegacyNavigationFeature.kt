/*
 * Contract for screen transitions and logout. Every method returns nothing except
 * createWelcomeActivityIntent, which returns an Intent instead of navigating itself.
 * navigateToRateUs is the only one that needs the caller's Activity, and several destinations
 * accept optional preselection arguments with defaults.
 */
package com.soldetix.android.feature.legacy.api

import android.app.Activity
import android.content.Intent

interface LegacyNavigationFeature {
    fun createWelcomeActivityIntent(): Intent

    fun logout()

    fun navigateToAddCredits()

    /**
     * Overload of the no-argument version; awaitPromoBonus defaults to false, so callers passing
     * only fromLocation get false.
     */
    fun navigateToAddCredits(fromLocation: String, awaitPromoBonus: Boolean = false)

    fun navigateToCashback()

    fun navigateToContactSupport()

    fun navigateToDebugMenu()

    fun navigateToEsim(url: String)

    fun navigateToHowToGetCode()

    fun navigateToMain()

    /**
     * Opens the minute bundles screen, optionally preselecting
     * the country and/or focusing an owned subscription.
     */
    fun navigateToMinuteBundles(country: String? = null, ownedSubscriptionId: String? = null)

    /**
     * Every argument is nullable and defaults to null, so callers may pass any subset by name.
     */
    fun navigateToMobileTopup(
        phoneNumber: String? = null,
        defaultProviderId: String? = null,
        contactName: String? = null,
        selectedProductSku: String? = null,
    )

    fun navigateToMoneyTransfer()

    fun navigateToRateUs(activity: Activity)

    fun navigateToTestingProgram()

    fun toAddCreditsLegacyScreen()
}
