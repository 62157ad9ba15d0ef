/*
 * Koin module that builds a new UiProfileFeatureImpl each time UiProfileFeature is requested.
 */
package com.soldetix.android.mvvm.modules.main.settings.profile.di

import com.soldetix.andorid.ui.profile.UiProfileFeature
import com.soldetix.android.ui.profile.UiProfileFeatureImpl
import org.koin.dsl.module

// DI
val profileModule = module {
    factory<UiProfileFeature> { UiProfileFeatureImpl() }
}
