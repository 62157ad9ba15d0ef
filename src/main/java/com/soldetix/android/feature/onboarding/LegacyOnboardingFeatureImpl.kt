/*
 * Implements the legacy onboarding contract by passing the given context to the Config singleton's
 * update fetch.
 */
package com.soldetix.android.feature.onboarding

import android.content.Context

import com.soldetix.android.dao.Config
import com.soldetix.android.feature.legacy.api.LegacyOnboardingFeature

class LegacyOnboardingFeatureImpl : LegacyOnboardingFeature {
    override fun fetchConfigUpdates(context: Context) {
        Config.getInstance().fetchUpdates(context)
    }
}
