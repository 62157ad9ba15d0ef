package com.soldetix.android.feature.toggle.di

import com.soldetix.android.feature.legacy.api.LegacyFeatureToggleFeature
import com.soldetix.android.feature.toggle.LegacyFeatureToggleFeatureImpl
import org.koin.dsl.module

fun legacyFeatureToggleModule() = module {
    // One instance is shared app-wide. get() needs a LegacyFeatureRepositoryFeature registered in
    // Koin, or resolution fails.
    single<LegacyFeatureToggleFeature> { LegacyFeatureToggleFeatureImpl(get()) }
}
