/*
 * Koin module whose factories create a new OnboardingFeatureImpl and a new
 * GetFirstSlideSubtitleTextUseCase per resolution, the use case taking its Context from the graph.
 */
package com.soldetix.android.feature.onboarding.di

import com.soldetix.andorid.feature.onboarding.OnboardingFeature
import com.soldetix.android.feature.onboarding.OnboardingFeatureImpl
import com.soldetix.android.feature.onboarding.domain.GetFirstSlideSubtitleTextUseCase

import org.koin.dsl.module

fun onboardingFeatureModule() = module {
    factory<OnboardingFeature> { OnboardingFeatureImpl() }
    factory { GetFirstSlideSubtitleTextUseCase(get()) }
}
