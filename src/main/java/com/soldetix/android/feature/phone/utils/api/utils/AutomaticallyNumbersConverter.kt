/*
 * Turns a free-form phone number into E.164 form. It strips everything but digits and '+', and
 * rewrites a leading 00 international prefix as '+'. It then parses the result against each region
 * from PhoneNumberRegionsProvider in order and keeps the first valid result. If no region
 * validates the number, the prepared digits are returned with a '+' in front. Blank or digitless
 * input yields an empty string.
 */
package com.soldetix.android.feature.phone.utils.api.utils

import com.google.i18n.phonenumbers.PhoneNumberUtil

class AutomaticallyNumbersConverter(
    private val regionsProvider: PhoneNumberRegionsProvider
) {

    fun convertNumber(phoneNumber: String): String {
        val sanitized = phoneNumber.sanitizePhoneNumber()

        if (sanitized.isBlank()) {
            return ""
        }

        val prepared = normalizeInternationalDialingPrefix(sanitized)
        if (prepared.isBlank()) {
            return ""
        }

        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        val regions = regionsProvider.getRegions()

        // Regions arrive in priority order, so the first region that validates wins. A number
        // already starting with '+' is read as international by the parser, whatever the region.
        regions.forEach { regionCode ->
            val e164Number = tryParseToE164(prepared, phoneNumberUtil, regionCode)
            if (e164Number != null) {
                return e164Number
            }
        }

        return if (prepared.startsWith('+')) {
            prepared
        } else {
            "+$prepared"
        }
    }

    private fun normalizeInternationalDialingPrefix(sanitized: String): String {
        val digits = sanitized.filter(Char::isDigit)
        if (digits.isEmpty()) {
            return ""
        }
        val hasIntlPrefix = sanitized.startsWith('+') || digits.startsWith(IDD_PREFIX)
        return if (hasIntlPrefix) {
            // Example: "0048123456789" has 13 digits, so 00 is dropped, giving "+48123456789".
            // "0012" is under 8 digits and becomes "+0012".
            val numericDigits = if (digits.length >= MIN_PHONE_NUMBER_LENGTH && digits.startsWith(IDD_PREFIX)) {
                digits.removePrefix(IDD_PREFIX)
            } else {
                digits
            }
            "+$numericDigits"
        } else {
            digits
        }
    }

    private fun tryParseToE164(
        number: String,
        phoneNumberUtil: PhoneNumberUtil,
        region: String
    ): String? {
        return try {
            val parsed = phoneNumberUtil.parse(number, region)
            if (phoneNumberUtil.isValidNumber(parsed)) {
                phoneNumberUtil.format(parsed, PhoneNumberUtil.PhoneNumberFormat.E164)
            } else {
                null
            }
        } catch (_: Exception) {
            null
        }
    }

    private companion object {
        const val IDD_PREFIX = "00"
        const val MIN_PHONE_NUMBER_LENGTH = 8
    }
}
