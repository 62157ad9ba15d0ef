/*
 * Implements WelcomeOffersFeature by passing the enabled check and the banner state straight to
 * injected use cases, and by building intents for the country list and offer screens itself. It
 * holds no state of its own, so each call either runs a use case or creates a new Intent.
 */
package com.soldetix.android.feature.welcomeoffers

import android.content.Context
import android.content.Intent
import com.soldetix.android.feature.welcomeoffers.domain.usecase.GetWelcomeOffersBannerStateUseCase
import com.soldetix.android.feature.welcomeoffers.domain.usecase.IsWelcomeOffersEnabledUseCase
import com.soldetix.android.feature.welcomeoffers.ui.countries.CountriesActivity
import com.soldetix.android.feature.welcomeoffers.ui.offers.OffersActivity

internal class WelcomeOffersFeatureImpl(
    private val isWelcomeOffersEnabledUseCase: IsWelcomeOffersEnabledUseCase,
    private val getWelcomeOffersBannerStateUseCase: GetWelcomeOffersBannerStateUseCase,
) : WelcomeOffersFeature {

    override fun isEnabled(): Boolean {
        return isWelcomeOffersEnabledUseCase()
    }

    override suspend fun getBannerState(): WelcomeOffersBannerState {
        return getWelcomeOffersBannerStateUseCase()
    }

    override fun getCountriesActivityIntent(context: Context): Intent {
        return Intent(context, CountriesActivity::class.java)
    }

    override fun getOffersActivityIntent(context: Context, regionCode: String): Intent {
        // OffersActivity builds this intent itself from the region code, while the countries
        // screen needs no extra data and uses a plain Intent.
        return OffersActivity.intent(context, regionCode)
    }
}
