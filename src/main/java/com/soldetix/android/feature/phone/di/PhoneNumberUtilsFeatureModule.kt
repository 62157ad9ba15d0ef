/*
 * Registers the phone-number utilities with Koin: one shared regions provider feeds the number
 * converters, and a converter feeds the single PhoneNumberUtilsFeature implementation.
 */
package com.soldetix.android.feature.phone.di

import com.soldetix.android.feature.country.picker.domain.CountryFlagUrlProvider
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.phone.PhoneNumberUtilsFeatureImpl
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.phone.utils.api.utils.AutomaticallyNumbersConverter
import com.soldetix.android.feature.phone.utils.api.utils.PhoneNumberRegionsProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

fun phoneNumberUtilsFeatureModule() = module {
    single {
        // androidContext() only works if the Android context was given when Koin started, and
        // LegacySettingsFeature must be defined in another loaded module.
        PhoneNumberRegionsProvider(androidContext(), get<LegacySettingsFeature>())
    }
    // factory makes a new converter on each lookup, but the singleton feature below resolves it
    // once and keeps that instance.
    factory {
        AutomaticallyNumbersConverter(get<PhoneNumberRegionsProvider>())
    }
    single<PhoneNumberUtilsFeature> {
        PhoneNumberUtilsFeatureImpl(get<CountryFlagUrlProvider>(), get<AutomaticallyNumbersConverter>())
    }
}
