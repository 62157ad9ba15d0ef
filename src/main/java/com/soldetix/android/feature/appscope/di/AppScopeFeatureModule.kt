/*
 * Koin module registering the app scope feature, its scope and the dispatchers as singletons.
 */
package com.soldetix.android.feature.appscope.di

import com.soldetix.android.feature.appscope.AppCoroutineScope
import com.soldetix.android.feature.appscope.AppCoroutineScopeFeature
import com.soldetix.android.feature.appscope.AppCoroutineScopeFeatureImpl
import com.soldetix.android.feature.appscope.Dispatchers
import com.soldetix.android.feature.appscope.domain.DefaultDispatchers
import org.koin.dsl.module

fun appScopeFeatureModule() = module {
    // Dispatchers comes from the binding below, resolved when this single is first created.
    single<AppCoroutineScopeFeature> { AppCoroutineScopeFeatureImpl(dispatchers = get()) }

    // This is the same instance that the feature's close cancels.
    single<AppCoroutineScope> { get<AppCoroutineScopeFeature>().coroutineScope }

    single<Dispatchers> { DefaultDispatchers }
}
