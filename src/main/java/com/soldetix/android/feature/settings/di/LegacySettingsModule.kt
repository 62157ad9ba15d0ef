/*
 * Binds LegacySettingsFeature in Koin to one shared LegacySettingsFeatureImpl. Its Context and
 * four repositories are resolved from the same container when the binding is first requested, and
 * Koin throws if any of them is not registered.
 */
package com.soldetix.android.feature.settings.di

import android.content.Context
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.settings.LegacySettingsFeatureImpl
import com.soldetix.android.mvvm.repository.BonusRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.UserRepository
import com.soldetix.android.mvvm.repository.UtilsRepository
import org.koin.core.module.Module
import org.koin.dsl.module

fun legacySettingsModule(): Module = module {
    single<LegacySettingsFeature> {
        LegacySettingsFeatureImpl(
            get<Context>(),
            get<LocalStorageRepository>(),
            get<BonusRepository>(),
            get<UserRepository>(),
            get<UtilsRepository>(),
        )
    }
}
