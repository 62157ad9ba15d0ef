package com.soldetix.android.feature.clevertap.di

import com.soldetix.android.feature.clevertap.ClevertapFeature
import com.soldetix.android.feature.clevertap.ClevertapFeatureImpl

import org.koin.core.module.Module
import org.koin.dsl.module

fun clevertapFeatureModule(): Module = module {
    single<ClevertapFeature> { ClevertapFeatureImpl() }
}
