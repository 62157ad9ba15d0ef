/*
 * Registers a Koin factory that builds a new LegacyNavigationFeatureImpl on each lookup, exposed
 * under LegacyNavigationFeature.
 */
package com.soldetix.android.feature.navigation.di

import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.feature.navigation.LegacyNavigationFeatureImpl
import org.koin.dsl.bind
import org.koin.dsl.module

fun legacyNavigationModule() = module {

    factory {
        LegacyNavigationFeatureImpl(
            context = get(),
            analyticsFeatureAccount = get(), analyticsFeatureServices = get(),
            authDataFeature = get(),
            deeplinkHandler = get(),
            recentsFeature = get(),
        )
    } bind LegacyNavigationFeature::class
}
