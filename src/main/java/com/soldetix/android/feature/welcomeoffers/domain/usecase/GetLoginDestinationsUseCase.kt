/*
 * Lists the login destination countries from legacy settings as country entries, each one built by
 * the region-code use case.
 */
package com.soldetix.android.feature.welcomeoffers.domain.usecase

import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.welcomeoffers.domain.entity.CountryUiItem

class GetLoginDestinationsUseCase(
    private val legacySettingsFeature: LegacySettingsFeature,
    private val getCountryUiItemFromRegionCodeUseCase: GetCountryUiItemFromRegionCodeUseCase,
) {

    operator fun invoke(): List<CountryUiItem> {
            val destinations = legacySettingsFeature
                .loginDestinations
                .ifEmpty { FALLBACK_REGIONS }

            return destinations
                .map { regionCode ->
                    getCountryUiItemFromRegionCodeUseCase(regionCode)
                }
        }

    private companion object {
        val FALLBACK_REGIONS = listOf("NG", "GB", "US", "ER")
    }
}
