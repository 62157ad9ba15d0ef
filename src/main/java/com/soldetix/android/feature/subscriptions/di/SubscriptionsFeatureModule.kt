package com.soldetix.android.feature.subscriptions.di

import androidx.appcompat.app.AppCompatDelegate
import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.subscriptions.SubscriptionsFeature
import com.soldetix.android.feature.subscriptions.network.SubscriptionsApi
import org.koin.dsl.module
import java.util.Locale

/** Koin wiring of the subscriptions feature: its api client + [SubscriptionsFeature]. */
fun subscriptionsFeatureModule() = module {
    // A factory builds a new client on every lookup.
    factory<SubscriptionsApi> { get<ApiFactory>().create(SubscriptionsApi::class) }
    // Because the feature is a single, it resolves its api once and keeps that client for its
    // lifetime.
    single<SubscriptionsFeature> {
        SubscriptionsFeature(
            subscriptionsApi = get<SubscriptionsApi>(),
            // `language` is a lambda evaluated on each call, so an in-app locale switch is picked up.
            language = { AppCompatDelegate.getApplicationLocales()[0]?.language ?: Locale.getDefault().language },
        )
    }
}
