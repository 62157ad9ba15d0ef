/*
 * Builds a Koin module holding one singleton binding for LegacySubscriptionsFeature.
 */
package com.soldetix.android.feature.subscriptions.di

import com.soldetix.android.feature.legacy.api.LegacySubscriptionsFeature
import com.soldetix.android.feature.subscriptions.LegacySubscriptionsFeatureImpl
import org.koin.dsl.module

/** Binds the legacy subscriptions bridge. */
fun legacySubscriptionsModule() = module {
    // get() resolves the dependency by type on first request.
    single<LegacySubscriptionsFeature> { LegacySubscriptionsFeatureImpl(get()) }
}
