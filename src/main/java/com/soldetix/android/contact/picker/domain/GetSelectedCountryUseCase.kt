/*
 * Reads the stored selected country and turns it into a dialing code through the legacy phone
 * utils, returned as CountryInfo text with an empty image. If nothing is stored, it returns a
 * default CountryInfo.
 */
package com.soldetix.android.contact.picker.domain

import com.soldetix.android.contact.picker.domain.models.CountryInfo
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature

class GetSelectedCountryUseCase(
    private val legacySettingsFeature: LegacySettingsFeature,
    private val legacyPhoneUtilsFeature: LegacyPhoneUtilsFeature,
) {
    fun getSelectedCountry(): CountryInfo {
        val selectedCountry = legacySettingsFeature.readSelectedCountry()
        return if (selectedCountry.isNotEmpty()) {
            CountryInfo(
                countryImage = "",
                countryText = legacyPhoneUtilsFeature.getCountryCodeByIso(selectedCountry).toString(),
            )
        } else {
            CountryInfo()
        }
    }
}
