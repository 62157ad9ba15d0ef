/*
 * Wires the Play Integrity feature into dependency injection by pairing the app context with a
 * provider of its enabled state.
 */
package com.soldetix.android.feature.play.integrity.di

import com.soldetix.android.feature.play.integrity.PlayIntegrityEnabledProvider
import com.soldetix.android.feature.play.integrity.PlayIntegrityFeature
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

/**
 * Koin module for Play Integrity feature.
 *
 * Provides [PlayIntegrityFeature] singleton.
 */
fun playIntegrityFeatureModule() = module {
    // Built on first request, and that request throws if no PlayIntegrityEnabledProvider is
    // registered.
    single {
        PlayIntegrityFeature(
            context = androidContext(),
            enabledProvider = get<PlayIntegrityEnabledProvider>()
        )
    }
}
