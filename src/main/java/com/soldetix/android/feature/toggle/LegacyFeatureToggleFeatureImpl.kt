/*
 * Answers legacy feature-toggle queries by delegating each flag to a string-keyed lookup in the
 * injected feature repository.
 */
package com.soldetix.android.feature.toggle

import com.soldetix.android.feature.legacy.api.LegacyFeatureRepositoryFeature
import com.soldetix.android.feature.legacy.api.LegacyFeatureToggleFeature

class LegacyFeatureToggleFeatureImpl(
    private val featureRepository: LegacyFeatureRepositoryFeature
) : LegacyFeatureToggleFeature {

    /**
     * Re-queries the repository on every read under the key "cards"; nothing is cached here.
     */
    override val isPaymentSettingsEnabled: Boolean get() {
        return featureRepository.isFeatureEnabled("cards")
    }
}
