/*
 * Decides whether the welcome offers banner shows and what it reports. A banner state built from
 * its defaults is returned when the feature is off or the offers request fails. Otherwise, the
 * offers' expiry is compared with the current clock. The banner is visible only when there are
 * offer items and the expiry is still in the future, and it carries days left and region only in
 * that case.
 */
package com.soldetix.android.feature.welcomeoffers.domain.usecase

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.welcomeoffers.WelcomeOffersBannerState
import com.soldetix.android.feature.welcomeoffers.data.local.WelcomeOffersLocalStorage
import kotlin.math.ceil

class GetWelcomeOffersBannerStateUseCase(
    private val isWelcomeOffersEnabledUseCase: IsWelcomeOffersEnabledUseCase,
    private val getIntroOffersUseCase: GetIntroOffersUseCase,
    private val localStorage: WelcomeOffersLocalStorage,
    private val legacySettingsFeature: LegacySettingsFeature,
) {

    suspend operator fun invoke(): WelcomeOffersBannerState {
        if (!isWelcomeOffersEnabledUseCase()) return WelcomeOffersBannerState()

        val region = resolveRegion() ?: return WelcomeOffersBannerState()
        val offers = when (val offersResult = getIntroOffersUseCase(region)) {
            is Result.Error -> return WelcomeOffersBannerState()
            is Result.Success -> offersResult.result
        }

        // Integer division truncates the current time to whole seconds, matching the epoch-seconds
        // expiry.
        val nowEpochSeconds = System.currentTimeMillis() / MILLISECONDS_IN_SECOND
        val secondsUntilExpiry = offers.expiresAtEpochSeconds - nowEpochSeconds
        val isActive = secondsUntilExpiry > 0L
        val daysLeft = if (isActive) {
            // Days round up: 90,000 seconds left is about 1.04 days and shows as 2, so any
            // positive remainder counts as at least one day.
            ceil(secondsUntilExpiry.toDouble() / SECONDS_PER_DAY).toInt().takeIf { it > 0 }
        } else {
            null
        }

        val visible = offers.items.isNotEmpty() && isActive
        return WelcomeOffersBannerState(
            isVisible = visible,
            daysLeft = if (visible) daysLeft else null,
            regionCode = if (visible) region else null,
        )
    }

    // Stored region first, then the home country, then the first valid login destination.
    private fun resolveRegion(): String? {
        asIsoRegion(localStorage.regionCode)?.let { return it }
        asIsoRegion(resolvePhoneCountry())?.let { return it }
        return legacySettingsFeature
            .loginDestinations
            .firstNotNullOfOrNull(::asIsoRegion)
            ?: DEFAULT_REGION
    }

    /**
     * Any exception from homeCountry is treated as no home country.
     */
    private fun resolvePhoneCountry(): String? = runCatching {
        legacySettingsFeature.homeCountry
    }.getOrNull()

    // Accepts only two-letter codes, normalized to upper case.
    private fun asIsoRegion(value: String?): String? {
        val normalized = value?.trim()?.uppercase().orEmpty()
        return normalized.takeIf { it.length == 2 && it.all(Char::isLetter) }
    }

    private companion object {
        const val DEFAULT_REGION = "NG"
        const val MILLISECONDS_IN_SECOND = 1_000
        const val SECONDS_PER_DAY = 86_400.0
    }
}
