/*
 * Registers Koin bindings: a fresh LanguageLocalStorage for each request, built from the injected
 * Context, and one shared LanguageFeatureImpl whose selection state lasts as long as the
 * container.
 */
package com.soldetix.android.feature.language.di

import com.soldetix.android.feature.language.LanguageFeature
import com.soldetix.android.feature.language.LanguageFeatureImpl
import com.soldetix.android.feature.language.data.LanguageLocalStorage
import org.koin.dsl.module

fun languageFeatureModule() = module {
    factory {
        LanguageLocalStorage(
            context = get(),
        )
    }

    single<LanguageFeature> {
        LanguageFeatureImpl(
            languageLocalStorage = get(),
            legacySettingsFeature = get(),
            analyticsFeatureCommon = get(),
        )
    }
}
