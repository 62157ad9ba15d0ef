/*
 * Reads the top-up screen variant from legacy settings, converts it with toInt, and resolves it to
 * an AbTestVariant through fromValue on every call, with nothing cached.
 */
package com.soldetix.android.feature.mobile.top.up.domain.usecases

import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.mobile.top.up.domain.models.AbTestVariant

class GetTopUpAbTestVariantUseCase(
    private val legacySettingsFeature: LegacySettingsFeature,
) {
    operator fun invoke(): AbTestVariant {
        val topUpAbTestScreenVariant = legacySettingsFeature.topUpAbTestScreenVariant.toInt()
        return AbTestVariant.fromValue(topUpAbTestScreenVariant)
    }
}
