/*
 * Builds the Koin module that wires the analytics trackers and their helpers. Each get() is
 * resolved by type from the same container, so every constructor dependency must be declared here
 * or in another loaded module. Single entries are created once and shared, while factory entries
 * give a fresh instance on every request.
 */
package com.soldetix.android.feature.analytics.di

import com.appsflyer.AppsFlyerLib
import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.analytics.data.local.AdjustLocalStorage
import com.soldetix.android.feature.analytics.data.local.AppsflyerLocalStorage
import com.soldetix.android.feature.analytics.data.network.AnalyticsNetworkApi
import com.soldetix.android.feature.analytics.impl.R
import com.soldetix.android.feature.analytics.trackers.adjust.AdjustTracker
import com.soldetix.android.feature.analytics.trackers.appsflyer.AppsflyerAttributionManager
import com.soldetix.android.feature.analytics.trackers.appsflyer.AppsflyerLibWrapper
import com.soldetix.android.feature.analytics.trackers.appsflyer.AppsflyerTracker
import com.soldetix.android.feature.analytics.trackers.appsflyer.AppsflyerUtils
import com.soldetix.android.feature.analytics.trackers.clevertap.CleverTapTracker
import com.soldetix.android.feature.analytics.trackers.facebook.FacebookTracker
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.intercom.IntercomTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker
import com.soldetix.android.feature.analytics.utils.HashCalculator

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

fun trackersModule() = module {
    factory { HashCalculator() }

    single {
        AdjustLocalStorage(get())
    }
    single {
        AppsflyerLocalStorage(get())
    }

    // A new API proxy is built on each injection. ApiFactory is not declared here, so resolution
    // fails unless another loaded module provides it.
    factory {
        get<ApiFactory>().create(AnalyticsNetworkApi::class)
    }

    single {
        AdjustTracker(get(), get(), get(), get(), get(), get())
    }

    // Named arguments fix which dependency goes to which parameter. androidContext() throws unless
    // Koin was started with an Android context, and the key is read from a string resource.
    single {
        AppsflyerLibWrapper(
            legacySettingsFeature = get(),
            appsFlyerLib = AppsFlyerLib.getInstance(),
            context = get(),
            key = androidContext().getString(R.string.appsflyer_key)
        )
    }

    factory {
        AppsflyerUtils(get())
    }

    // The explicit type argument binds this instance under AppsflyerAttributionManager for get()
    // lookups.
    single<AppsflyerAttributionManager> {
        AppsflyerAttributionManager(get(), get(), get(), get(), get(), get())
    }

    single {
        AppsflyerTracker(get(), get(), get())
    }

    single {
        CleverTapTracker(get(), get(), get())
    }

    single {
        FacebookTracker(get(), get())
    }

    single {
        FirebaseTracker(get(), get())
    }

    single {
        IntercomTracker(get())
    }

    single {
        InternalTracker(get(), get(), get(), get())
    }
}
