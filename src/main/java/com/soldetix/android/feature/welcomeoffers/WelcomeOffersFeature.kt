/*
 * Lets other code check whether welcome offers are enabled, load the banner state, and get intents
 * for the country and offer screens.
 */
package com.soldetix.android.feature.welcomeoffers

import android.content.Context
import android.content.Intent

interface WelcomeOffersFeature {

    fun isEnabled(): Boolean

    suspend fun getBannerState(): WelcomeOffersBannerState

    fun getCountriesActivityIntent(context: Context): Intent

    fun getOffersActivityIntent(context: Context, regionCode: String): Intent
}
