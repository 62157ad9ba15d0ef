/*
 * Registers Koin bindings: a new IntercomLocalStorage for each request, built from the injected
 * Context, and one shared IntercomFeatureImpl that receives it along with other injected features.
 */
package com.soldetix.android.feature.intercom.di

import com.soldetix.android.feature.intercom.IntercomFeature
import com.soldetix.android.feature.intercom.IntercomFeatureImpl
import com.soldetix.android.feature.intercom.data.IntercomLocalStorage
import org.koin.dsl.module

fun intercomFeatureModule() = module {
    factory {
        IntercomLocalStorage(
            context = get(),
        )
    }

    single<IntercomFeature> {
        IntercomFeatureImpl(
            intercomLocalStorage = get(),
            userFeature = get(),
            authDataFeature = get(),
            application = get(),
        )
    }
}
