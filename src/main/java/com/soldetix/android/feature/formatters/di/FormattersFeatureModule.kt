/*
 * Koin module that builds a new FormattersFeature on every request, wiring in
 * LegacySettingsFeature.
 */
package com.soldetix.android.feature.formatters.di

import com.soldetix.android.feature.formatters.FormattersFeature
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import org.koin.dsl.module

fun formattersFeatureModule() = module {
    factory { FormattersFeature(get<LegacySettingsFeature>()) }
}
