/*
 * Koin module that binds LegacyUserFeature to a new LegacyUserFeatureImpl on each injection,
 * taking Context and HttpErrorHandler from the graph.
 */
package com.soldetix.android.feature.user.di

import com.soldetix.android.feature.legacy.api.LegacyUserFeature
import com.soldetix.android.feature.user.LegacyUserFeatureImpl
import org.koin.dsl.module

fun legacyUserModule() = module {
    factory<LegacyUserFeature> { LegacyUserFeatureImpl(get(), get()) }
}
