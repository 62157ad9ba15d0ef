/*
 * Koin module binding the auth data feature as one shared instance.
 */
package com.soldetix.android.feature.auth.data.di

import com.soldetix.android.feature.auth.data.AuthDataFeature
import com.soldetix.android.feature.auth.data.AuthDataFeatureImpl
import org.koin.dsl.module

fun authDataFeatureModule() = module {
    single<AuthDataFeature> { AuthDataFeatureImpl() }
}
