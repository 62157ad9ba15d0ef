/*
 * Fetches the active top-up bonus title at most once per 15-day interval, using local storage to
 * remember when it last checked.
 */
package com.soldetix.android.feature.main.domain.usecase

import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.main.data.FeatureMainLocalStorage
import java.util.concurrent.TimeUnit

internal class CheckTopupBonusUseCase(
    private val localStorage: FeatureMainLocalStorage,
    private val legacySettingsFeature: LegacySettingsFeature,
) {

    private companion object {
        val CHECK_INTERVAL_MS = TimeUnit.DAYS.toMillis(15)
    }

    suspend operator fun invoke(): String? {
        return if (localStorage.isTimeToCheckTopupBonus(CHECK_INTERVAL_MS)) {
            // The check time is saved before fetching, so a fetch that throws still counts as a
            // check.
            localStorage.setTopupBonusCheckedNow()
            legacySettingsFeature.fetchActiveTopupBonusTitle()
        } else {
            null
        }
    }
}
