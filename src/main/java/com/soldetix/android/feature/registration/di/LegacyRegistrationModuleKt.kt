/*
 * Koin module binding LegacyRegistrationFeature to LegacyRegistrationFeatureImpl; factory builds a
 * fresh instance per lookup, and get() resolves its Context.
 */
@file:JvmName("LegacyRegistrationModuleKt")

package com.soldetix.android.feature.registration.di

import com.soldetix.android.feature.legacy.api.LegacyRegistrationFeature
import com.soldetix.android.feature.registration.LegacyRegistrationFeatureImpl
import org.koin.core.module.Module
import org.koin.dsl.module

fun legacyRegistrationModule(): Module = module {
    factory<LegacyRegistrationFeature> { LegacyRegistrationFeatureImpl(get()) }
}
