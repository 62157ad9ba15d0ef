package com.soldetix.android.ui.profile.screens.phone.main.di

import com.soldetix.android.ui.profile.screens.phone.main.PhoneViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Load with the modules declaring those types, or creating PhoneViewModel fails.
 */
fun mainPhoneScreenModule() = module {
    // Dependencies are resolved by type: UserFeature, PhonesFeature, AnalyticsFeatureAccount, RecentsFeature
    viewModelOf(::PhoneViewModel)
}
