/*
 * Decides whether to show the rate dialog: true after at least two successful top-ups if it has
 * not been shown yet.
 */
package com.soldetix.android.feature.main.domain.usecase

import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.main.data.FeatureMainLocalStorage

internal class ShouldShowRateDialogUseCase(
    private val legacySettingsFeature: LegacySettingsFeature,
    private val featureMainLocalStorage: FeatureMainLocalStorage,
) {

    operator fun invoke(): Boolean {
        val successTopups = legacySettingsFeature.successTopupCount
        val isRateShown = featureMainLocalStorage.isRateSuggestionShown()

        // Calling this consumes the answer: a true result stores the shown flag, so later calls
        // return false.
        return (successTopups >= 2 && !isRateShown).also {
            if (it) {
                featureMainLocalStorage.setRateSuggestionShown()
            }
        }
    }
}
