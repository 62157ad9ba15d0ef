/*
 * Picks the first onboarding slide's subtitle: a Switzerland-specific string when any collected
 * country code equals CH ignoring case, otherwise the default one. Country codes are gathered from
 * several sources. Each source turns blank values and caught exceptions into nothing, so a failing
 * source only shortens the list. Subscription codes are read only when READ_PHONE_STATE is
 * granted.
 */
package com.soldetix.android.feature.onboarding.domain

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.onboarding.impl.R

import java.util.Locale

class GetFirstSlideSubtitleTextUseCase(
    private val context: Context
) {

    operator fun invoke(): TextResource {
        return when {
            isSwitzerlandPhoneRegion() -> {
                TextResource(R.string.feature_onboarding_slide1_subtitle_alternative_for_switzerland)
            }

            else -> {
                TextResource(R.string.feature_onboarding_slide1_subtitle)
            }
        }
    }

    private fun isSwitzerlandPhoneRegion(): Boolean {
        // The list is fully built before any runs, so every source is queried on each call; any
        // only stops scanning at the first match.
        return getPhoneRegionCountryIsos().any { regionIso ->
            isSwitzerlandRegion(regionIso)
        }
    }

    // Country codes from network, active subscriptions, SIM and locales, in that order, without duplicates.
    private fun getPhoneRegionCountryIsos(): List<String> = buildList {
        getNetworkCountryIso()?.let(::add)
        addAll(getSubscriptionCountryIsos())
        getSimCountryIso()?.let(::add)
        getUserLocaleCountryIso()?.let(::add)
        getSystemLocaleCountryIso()?.let(::add)
    }.distinct()

    private fun getNetworkCountryIso(): String? = try {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        telephonyManager?.networkCountryIso?.takeIf(String::isNotBlank)
    } catch (_: SecurityException) {
        null
    }

    private fun getSubscriptionCountryIsos(): List<String> {
        // Checked up front, so without the permission SubscriptionManager is never called.
        if (!hasReadPhoneStatePermission()) {
            return emptyList()
        }

        return try {
            val subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as? SubscriptionManager
            // A null list becomes empty, and subscriptions whose country is null or blank are
            // dropped.
            subscriptionManager?.activeSubscriptionInfoList
                ?.mapNotNull { subscriptionInfo -> subscriptionInfo.countryIso?.takeIf(String::isNotBlank) }
                ?: emptyList()
        } catch (_: SecurityException) {
            emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    private fun getSimCountryIso(): String? = try {
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        telephonyManager?.simCountryIso?.takeIf(String::isNotBlank)
    } catch (_: SecurityException) {
        null
    }

    /**
     * A language-only locale has an empty country, which the blank filter turns into null.
     */
    private fun getUserLocaleCountryIso(): String? = Locale.getDefault()
        .country
        .takeIf(String::isNotBlank)

    private fun getSystemLocaleCountryIso(): String? = try {
        Resources.getSystem()
            .configuration
            .locales[0]
            .country
            .takeIf(String::isNotBlank)
    } catch (_: Exception) {
        null
    }

    private fun hasReadPhoneStatePermission(): Boolean {
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED
    }

    /**
     * A null input is treated as no match, and a lowercase code such as "ch" still matches.
     */
    private fun isSwitzerlandRegion(regionIso: String?): Boolean = regionIso
        ?.equals(SWITZERLAND_REGION, ignoreCase = true)
        ?: false

    private companion object {
        private const val SWITZERLAND_REGION = "CH"
    }
}
