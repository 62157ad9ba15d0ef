/*
 * Builds a country entry for a region code, using the phone utilities' display name and a flag URL
 * derived from the code.
 */
package com.soldetix.android.feature.welcomeoffers.domain.usecase

import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.welcomeoffers.domain.FlagUrls
import com.soldetix.android.feature.welcomeoffers.domain.entity.CountryUiItem

class GetCountryUiItemFromRegionCodeUseCase(
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature,
) {

    operator fun invoke(regionCode: String): CountryUiItem {
        val countryName = phoneNumberUtilsFeature.getCountryDisplayNameByIso(regionCode)
        return CountryUiItem(
            regionCode = regionCode,
            name = countryName.takeIf { it.isNotBlank() } ?: regionCode,
            flagUrl = FlagUrls.forRegion(regionCode),
        )
    }
}
