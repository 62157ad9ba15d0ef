/*
 * Binds DialPadNavigationFeature to one shared DialPadNavigationFeatureImpl, whose single
 * constructor argument Koin resolves by type.
 */
package com.soldetix.android.feature.dialpad.impl.di

import com.soldetix.android.feature.dialpad.api.DialPadNavigationFeature
import com.soldetix.android.feature.dialpad.impl.DialPadNavigationFeatureImpl
import org.koin.core.module.Module
import org.koin.dsl.module

fun dialPadNavigationModule(): Module = module {
    single<DialPadNavigationFeature> { DialPadNavigationFeatureImpl(get()) }
}
