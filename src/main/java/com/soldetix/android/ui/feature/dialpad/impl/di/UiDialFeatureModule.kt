/*
 * Koin module that binds the dial feature's public entry point and the objects its screens use.
 */
package com.soldetix.android.ui.feature.dialpad.impl.di

import com.soldetix.android.ui.feature.dialpad.api.UiDialFeature
import com.soldetix.android.ui.feature.dialpad.impl.UiDialFeatureImpl
import com.soldetix.android.ui.feature.dialpad.impl.ui.CountryPickerViewModel
import com.soldetix.android.ui.feature.dialpad.impl.ui.DialPadAudioHelper
import com.soldetix.android.ui.feature.dialpad.impl.ui.DialViewModel
import com.soldetix.android.ui.feature.dialpad.impl.ui.ShareCountryViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

internal fun uiDialFeatureModule() = module {
    single<UiDialFeature> { UiDialFeatureImpl() }
    // Kept as a singleton, so every consumer gets one shared instance.
    single { ShareCountryViewModel() }
    // Registered without a constructor call, so the existing instance is the one provided.
    single { DialPadAudioHelper }
    // Each owner gets its own instance, with constructor arguments resolved from this container.
    viewModelOf(::DialViewModel)
    viewModelOf(::CountryPickerViewModel)

}
