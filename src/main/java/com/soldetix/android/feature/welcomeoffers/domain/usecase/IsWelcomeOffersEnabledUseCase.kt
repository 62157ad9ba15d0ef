/*
 * Reports whether welcome offers are on. Both the legacy settings flag for login destinations and
 * intro offers and the intro offers toggle in the legacy feature repository must be true.
 */
package com.soldetix.android.feature.welcomeoffers.domain.usecase

import com.soldetix.android.feature.legacy.api.LegacyFeatureRepositoryFeature
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature

class IsWelcomeOffersEnabledUseCase (
    private val legacySettingsFeature: LegacySettingsFeature,
    private val legacyFeatureRepositoryFeature: LegacyFeatureRepositoryFeature,
) {
    operator fun invoke(): Boolean {
        val loginDestinationsAndIntroOffersEnabled = legacySettingsFeature.isLoginDestinationsAndIntroOffersEnabled
        val featureEnabled = legacyFeatureRepositoryFeature.isFeatureEnabled(LegacyFeatureRepositoryFeature.FEATURE_INTRO_OFFERS)
        return loginDestinationsAndIntroOffersEnabled && featureEnabled
    }
}
