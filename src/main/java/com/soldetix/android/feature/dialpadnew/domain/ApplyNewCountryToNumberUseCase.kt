/*
 * Replaces the leading country calling code of a dialpad number with the code of a newly picked
 * country. The digits are read as an international number to find their region. That region's
 * calling code is stripped if the digits start with it, and the new country's code is prepended to
 * what remains.
 */
package com.soldetix.android.feature.dialpadnew.domain

import com.soldetix.android.feature.country.picker.domain.models.Country
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature

public class ApplyNewCountryToNumberUseCase(
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature
) {

    public operator fun invoke(newCountry: Country?, currentNumber: String): String {
        if (newCountry == null) return currentNumber
        val newCountryCodeString = newCountry.code.toString()

        val onlyDigitsNumber = currentNumber.filter { it.isDigit() }
        if (onlyDigitsNumber.isEmpty()) return newCountryCodeString

        // If no region is found, every typed digit is dropped and only the new code is returned.
        val countryIso = phoneNumberUtilsFeature
            .getRegionCodeFromPhoneNumber("+$onlyDigitsNumber") ?: return newCountryCodeString

        val countryCodeIso = phoneNumberUtilsFeature
            .getCountryCodeByIso(countryIso)

        // For example, with digits 4420, a looked-up code of 44 and a new code of 1, the result is
        // 120.
        val numberWithoutCountryPrefix =
            if (countryCodeIso > 0 && onlyDigitsNumber.startsWith(countryCodeIso.toString())) {
                onlyDigitsNumber.removePrefix(countryCodeIso.toString())
            } else {
                onlyDigitsNumber
            }

        return newCountryCodeString + numberWithoutCountryPrefix
    }
}
