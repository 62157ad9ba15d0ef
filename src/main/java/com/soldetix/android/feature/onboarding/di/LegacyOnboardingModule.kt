/*
 * Koin module that binds LegacyOnboardingFeature to a fresh LegacyOnboardingFeatureImpl each time
 * it is resolved.
 */
package com.soldetix.android.feature.onboarding.di

import com.soldetix.android.feature.legacy.api.LegacyOnboardingFeature
import com.soldetix.android.feature.onboarding.LegacyOnboardingFeatureImpl

import org.koin.dsl.module

fun legacyOnboardingModule() = module {
    factory<LegacyOnboardingFeature> { LegacyOnboardingFeatureImpl() }
}
