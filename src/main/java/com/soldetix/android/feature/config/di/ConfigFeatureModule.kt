package com.soldetix.android.feature.config.di

import com.soldetix.android.feature.config.ConfigFeature
import com.soldetix.android.feature.config.ConfigFeatureImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

fun configFeatureModule() = module {
    factory<ConfigFeature> { ConfigFeatureImpl(androidContext(), get()) }
}
