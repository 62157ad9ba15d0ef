/*
 * Turns raw phone input into a partially formatted number that always starts with "+", plus a
 * detected region and a flag for whether the leading digits can still match a known calling code.
 * setCountries fills the prefix map and country list that detection and validation read. Until it
 * is called, detection returns null and validation falls back to the utility's own country list.
 * applySelectedCountry swaps the matched calling prefix for a newly chosen country code and keeps
 * the national digits.
 */
package com.soldetix.android.feature.registration.domain

import com.soldetix.android.feature.country.picker.domain.models.Country
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.registration.ui.enternumber.EnterNumberUiState.NumberInfo

class PhoneNumberInputHandler(
    private val phoneNumberUtils: PhoneNumberUtilsFeature,
) {
    data class ProcessResult(
        val numberInfo: NumberInfo,
        val regionIso: String?,
        val isCallingCodeValid: Boolean,
    )

    /**
     * Each effective prefix points to its country. If two countries share a prefix, toMap keeps
     * the later one in the list.
     */
    private var prefixToCountry: Map<Int, Country> = emptyMap()
    private var countries: List<Country> = emptyList()

    fun setCountries(countries: List<Country>) {
        this.countries = countries
        prefixToCountry = countries
            .flatMap { country -> effectivePrefixes(country).map { it to country } }
            .toMap()
    }

    fun processInput(
        rawInput: String,
        selectedCountryIso: String?,
        selectedCountryCode: Int?,
    ): ProcessResult {
        // Leading zeros are dropped, so "00 44 20" becomes "4420". Input that has no digits, or
        // only zeros, returns an empty result that still counts as valid.
        val digits = rawInput.filter { it.isDigit() }.dropWhile { it == '0' }
        if (digits.isEmpty()) {
            return ProcessResult(
                NumberInfo(),
                null,
                isCallingCodeValid = true,
            )
        }

        // formatPartial may return null or text without "+". ensureLeadingPlus then falls back to
        // "+digits".
        val formatted = phoneNumberUtils.formatPartial("+$digits", selectedCountryIso)

        val formattedText = ensureLeadingPlus(formatted, digits)
        val isCallingCodeValid = isCallingCodePrefixValid(digits)
        // A region is reported only while the digits can still match a calling code.
        val detectedRegionIso =
            if (isCallingCodeValid) {
                detectRegionIso(digits, selectedCountryIso, selectedCountryCode)
            } else {
                null
            }
        return ProcessResult(
            numberInfo = NumberInfo(formattedText),
            regionIso = detectedRegionIso,
            isCallingCodeValid = isCallingCodeValid,
        )
    }

    fun applySelectedCountry(
        current: NumberInfo,
        newCountryIso: String,
        newCountryCode: Int,
    ): NumberInfo {
        // Unlike processInput, leading zeros are kept here.
        val digits = current.text.filter { it.isDigit() }
        if (digits.isEmpty()) return NumberInfo("+$newCountryCode")

        val detected = detectCountry(digits)
        // If 44 is a known prefix, "447911" becomes national part "7911", and a new code of 33
        // gives "+337911" before formatting. When no prefix matches, the typed digits are
        // discarded and only the new code remains.
        if (detected != null && isCallingCodePrefixValid(digits)) {
            val prefix = detected.second
            val nationalPart = extractNationalDigits(digits, prefix)
            val replaced = "$newCountryCode$nationalPart"
            return NumberInfo(
                ensureLeadingPlus(
                    phoneNumberUtils.formatPartial("+$replaced", newCountryIso),
                    replaced,
                ),
            )
        }
        return NumberInfo(
            ensureLeadingPlus(
                phoneNumberUtils.formatPartial("+$newCountryCode", newCountryIso),
                newCountryCode.toString(),
            ),
        )
    }

    // Falls back to the country calling code when no explicit prefixes are listed.
    private fun effectivePrefixes(country: Country): List<Int> =
        country.prefixes.ifEmpty { listOf(country.code) }

    // Finds the longest leading run of digits that matches a known prefix.
    private fun detectCountry(digits: String): Pair<Country, Int>? {
        if (prefixToCountry.isEmpty()) return null
        // The longest prefix is tried first, so if both 1 and 1242 are keys, "12425" matches 1242.
        for (len in digits.length downTo 1) {
            val prefix = digits.take(len).toIntOrNull() ?: continue
            val country = prefixToCountry[prefix] ?: continue
            return country to prefix
        }
        return null
    }

    private fun ensureLeadingPlus(
        formatted: String?,
        digits: String,
    ): String =
        when {
            digits.isEmpty() -> ""
            // The formatter's output is trimmed before it is returned.
            formatted != null && formatted.trim().startsWith("+") -> formatted.trim()
            else -> "+$digits"
        }

    private fun isCallingCodePrefixValid(digits: String): Boolean {
        if (digits.isEmpty()) return true
        if (countries.isNotEmpty()) {
            return countries.any { country ->
                effectivePrefixes(country).any { code ->
                    val codeStr = code.toString()
                    // The match works both ways: "4" passes because 44 starts with it, and "4479"
                    // passes because it starts with 44.
                    codeStr.startsWith(digits) || digits.startsWith(codeStr)
                }
            }
        }
        // This fallback checks only each country's code, not any listed prefixes.
        return phoneNumberUtils.getCountries().any { country ->
            val codeStr = country.code.toString()
            codeStr.startsWith(digits) || digits.startsWith(codeStr)
        }
    }

    private fun detectRegionIso(
        digits: String,
        selectedCountryIso: String?,
        selectedCountryCode: Int?,
    ): String? {
        if (digits.isEmpty()) return null

        if (selectedCountryCode != null) {
            val selectedCodeStr = selectedCountryCode.toString()
            // If the selected code is 44 and "4" has been typed, the selected ISO is kept rather
            // than re-detected.
            if (selectedCodeStr.startsWith(digits)) {
                return selectedCountryIso
            }
        }

        // Otherwise the longest-prefix match decides, giving null when nothing matches.
        return detectCountry(digits)?.first?.id
    }

    private fun extractNationalDigits(
        digits: String,
        matchedPrefix: Int,
    ): String {
        return digits.removePrefix(matchedPrefix.toString())
    }
}
