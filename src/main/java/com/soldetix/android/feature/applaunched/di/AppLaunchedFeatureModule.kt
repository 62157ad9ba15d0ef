/*
 * Koin module binding AppLaunchedFeature to one AppLaunchedFeatureImpl, created lazily on first
 * request with the Application resolved by get().
 */
package com.soldetix.android.feature.applaunched.di

import com.soldetix.android.feature.applaunched.AppLaunchedFeature
import com.soldetix.android.feature.applaunched.AppLaunchedFeatureImpl
import org.koin.dsl.module

/**
 * Модуль для AppLaunchedFeature
 */
fun appLaunchedFeatureModule() = module(createdAtStart = false) {
    single<AppLaunchedFeature> {
        AppLaunchedFeatureImpl(get())
    }
}
