/*
 * Turns a typed phone number into E.164 form with libphonenumber, or returns null when no valid
 * reading is found. Input is first stripped to digits and plus signs. A number with a leading plus
 * is parsed with no region. Any other number is tried against each candidate region in order, and
 * the first valid result wins. Candidate regions come from active SIM subscriptions, or else the
 * SIM country, then the default locale and the injected system locale, with duplicates removed and
 * order kept.
 */
package com.soldetix.android.feature.phone.utils.api.utils

import android.content.Context
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.util.Locale

class AutomaticallyConverterForIncorrectNumbers(
  private val context: Context,
  private val systemLocaleProvider: SystemLocaleProvider = DefaultSystemLocaleProvider()
) {

  fun tryConvertIncorrectNumber(phoneNumber: String): String? {
    if (phoneNumber.isBlank()) {
      return null
    }
    // Everything except digits and '+' is dropped, so "(555) 123-4567" becomes "5551234567"; input
    // with neither becomes empty and yields null.
    val normalized = sanitizeNumber(phoneNumber)
    if (normalized.isBlank()) {
      return null
    }

    val phoneNumberUtil = PhoneNumberUtil.getInstance()

    if (normalized.startsWith("+")) {
      return tryParseAndConvert(normalized, phoneNumberUtil, null)
    }

    val regionsToTry = getRegionsForParsing()
    for (region in regionsToTry) {
      // Regions are tried in priority order, so an earlier region that gives a valid number hides
      // any later one; an empty region list yields null.
      tryParseAndConvert(normalized, phoneNumberUtil, region)?.let { return it }
    }

    return null
  }

  private fun sanitizeNumber(text: String): String {
    val allowedSymbols = "+0123456789".toCharArray().toSet()
    return buildString(text.length) {
      text.forEach { ch ->
        if (ch in allowedSymbols) {
          append(ch)
        }
      }
    }
  }

  private fun tryParseAndConvert(
    number: String,
    phoneNumberUtil: PhoneNumberUtil,
    defaultRegion: String?
  ): String? {
    // Parse errors and parsed-but-invalid numbers both become null, which lets the caller move on
    // to the next region.
    return try {
      val parsed = phoneNumberUtil.parse(number, defaultRegion)
      if (phoneNumberUtil.isValidNumber(parsed)) {
        phoneNumberUtil.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164)
      } else {
        null
      }
    } catch (_: Exception) {
      null
    }
  }

  private fun getRegionsForParsing(): List<String> {
    val phoneNumberUtil = PhoneNumberUtil.getInstance()
    // Insertion order is kept and duplicates are dropped, so a country found on both the SIM and
    // the locale is tried once, at its earliest position.
    val regions = LinkedHashSet<String>()

    try {
      @Suppress("DEPRECATION")
      val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

      try {
        val subscriptionManager =
          context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as? SubscriptionManager
        val activeSubscriptions = subscriptionManager?.activeSubscriptionInfoList
        activeSubscriptions?.forEach { subscriptionInfo ->
          subscriptionInfo.countryIso
            ?.takeIf { it.isNotBlank() }
            ?.uppercase(Locale.ROOT)
            ?.takeIf { phoneNumberUtil.supportedRegions.contains(it) }
            ?.let { regions.add(it) }
        }
      } catch (_: Exception) {
        // ignore subscription manager issues
      }

      // The SIM country is a fallback, read only when no active subscription gave a supported
      // region.
      if (regions.isEmpty()) {
        telephonyManager?.simCountryIso
          ?.takeIf { it.isNotBlank() }
          ?.uppercase(Locale.ROOT)
          ?.takeIf { phoneNumberUtil.supportedRegions.contains(it) }
          ?.let { regions.add(it) }
      }
    } catch (_: Exception) {
      // ignore telephony manager issues
    }

    // Locale countries come after any SIM-derived ones and are kept only if libphonenumber
    // supports them; unlike SIM codes, they are not uppercased here.
    Locale.getDefault()
      .country
      .takeIf { it.isNotBlank() }
      ?.let { country ->
        if (phoneNumberUtil.supportedRegions.contains(country)) {
          regions.add(country)
        }
      }

    systemLocaleProvider.getSystemLocale()
      ?.country
      ?.takeIf { it.isNotBlank() }
      ?.let { country ->
        if (phoneNumberUtil.supportedRegions.contains(country)) {
          regions.add(country)
        }
      }

    return regions.toList()
  }
}
