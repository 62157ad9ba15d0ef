/*
 * Builds an ordered list of region codes that serve as parsing defaults for phone numbers. The
 * codes come from SIM subscriptions, the SIM, a saved legacy selection, the cellular network and
 * the system locales, with US added only when nothing else qualifies. The list is computed on the
 * first getRegions call and then reused. Later SIM, permission or locale changes are not seen by
 * this instance.
 */
package com.soldetix.android.feature.phone.utils.api.utils

import android.content.Context
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import java.util.Locale

class PhoneNumberRegionsProvider(
    private val context: Context,
    private val legacySettingsFeature: LegacySettingsFeature,
    private val systemLocalesProvider: SystemLocalesProvider = DefaultSystemLocalesProvider(context)
) {

    private val cachedRegions: List<String> by lazy {
        buildRegions()
    }

    fun getRegions(): List<String> = cachedRegions

    private fun buildRegions(): List<String> {
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        // An insertion-ordered set keeps the priority order and drops repeats, so a region seen
        // twice stays at its first, higher-priority position.
        val regions = linkedSetOf<String>()

        // Telephony lookups are wrapped, so a failing service only skips that source instead of
        // aborting the whole list.
        val telephonyManager = try {
            context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        } catch (_: Exception) {
            null
        }

        // Priority 1: SIM card country
        getSubscriptionCountryIsos().forEach { regionCode ->
            addRegion(phoneNumberUtil, regions, regionCode)
        }

        try {
            val simCountry = telephonyManager?.simCountryIso
            addRegion(phoneNumberUtil, regions, simCountry)
        } catch (_: Exception) {
        }

        // Priority 2: Legacy saved region (user's previous selection)
        val savedRegion = legacySettingsFeature.readSelectedCountry()
            .ifBlank { null }

        addRegion(phoneNumberUtil, regions, savedRegion)

        // Priority 3: Network country (current location via cellular network)
        try {
            val networkCountry = telephonyManager?.networkCountryIso
            addRegion(phoneNumberUtil, regions, networkCountry)
        } catch (_: Exception) {
        }

        // Priority 4: System locale country
        systemLocalesProvider.getSystemLocales().forEach { locale ->
            addRegion(phoneNumberUtil, regions, locale.country)
        }

        addRegion(phoneNumberUtil, regions, Locale.getDefault().country)

        // US is added only when every source gave nothing usable, so callers get at least one
        // region.
        if (regions.isEmpty()) {
            addRegion(phoneNumberUtil, regions, FALLBACK_REGION)
        }

        return regions.toList()
    }

    private fun addRegion(
        phoneNumberUtil: PhoneNumberUtil,
        regions: MutableSet<String>,
        regionCode: String?
    ) {
        // Codes are trimmed and uppercased with Locale.ROOT, e.g. " pl " becomes "PL". Null, empty
        // and codes unknown to libphonenumber are ignored, such as the empty country of a
        // language-only locale.
        val normalizedCode = regionCode?.trim()?.uppercase(Locale.ROOT)

        if (!normalizedCode.isNullOrEmpty() && phoneNumberUtil.supportedRegions.contains(normalizedCode)) {
            regions.add(normalizedCode)
        }
    }

    private fun getSubscriptionCountryIsos(): List<String> {
        // Without READ_PHONE_STATE the subscription source is skipped and contributes nothing.
        if (!hasReadPhoneStatePermission()) return emptyList()

        return try {
            val subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as? SubscriptionManager
                ?: return emptyList()
            val subscriptions = subscriptionManager.activeSubscriptionInfoList ?: return emptyList()

            subscriptions.mapNotNull { info ->
                info.countryIso?.takeIf { it.isNotBlank() }
            }
        } catch (_: SecurityException) {
            emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    private fun hasReadPhoneStatePermission(): Boolean {
        return context.checkSelfPermission(android.Manifest.permission.READ_PHONE_STATE) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED
    }

    private companion object {
        const val FALLBACK_REGION = "US"
    }
}
