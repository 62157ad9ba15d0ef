/*
 * Koin module that wires the deeplink feature's singletons: an activity tracker, a parser, an
 * action factory, a handler, an AppsFlyer listener and an adapter. Each is a single, so Koin
 * builds it once, on first request, and shares it. One CurrentActivityProvider instance is
 * injected into both the action factory and the AppsFlyer listener. Resolution runs down a chain:
 * the adapter needs the listener, which needs the handler, which needs the parser and the action
 * factory.
 */
package com.soldetix.android.feature.deeplink.di

import android.app.Application
import com.soldetix.andorid.ui.profile.UiProfileFeature
import com.soldetix.android.feature.analytics.AnalyticsFeatureCommon
import com.soldetix.android.feature.analytics.AnalyticsFeatureServices
import com.soldetix.android.feature.clevertap.ClevertapFeature
import com.soldetix.android.feature.deeplink.AppsflyerDeeplinkAdapter
import com.soldetix.android.feature.deeplink.AppsflyerDeeplinkHandlerImpl
import com.soldetix.android.feature.deeplink.CurrentActivityProvider
import com.soldetix.android.feature.deeplink.DeeplinkActionFactoryImpl
import com.soldetix.android.feature.deeplink.DeeplinkHandlerImpl
import com.soldetix.android.feature.deeplink.DeeplinkParserImpl
import com.soldetix.android.feature.deeplink.api.AppsflyerDeeplinkListener
import com.soldetix.android.feature.deeplink.api.DeeplinkActionFactory
import com.soldetix.android.feature.deeplink.api.DeeplinkHandler
import com.soldetix.android.feature.deeplink.api.DeeplinkParser
import com.soldetix.android.mvvm.repository.UserRepository
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

fun deeplinkFeatureModule(): Module =
    module {
        single {
            CurrentActivityProvider().also { provider ->
                val application = androidContext() as Application
                // The cast requires the module to be started with an Application context.
                // Registration happens only when something first resolves the provider, so
                // activities created before that are not reported to it.
                application.registerActivityLifecycleCallbacks(provider)
            }
        }
        single<DeeplinkParser> {
            DeeplinkParserImpl(
                analyticsFeatureCommon = get<AnalyticsFeatureCommon>(),
                userRepository = get<UserRepository>(),
                context = androidContext(),
            )
        }
        single<DeeplinkActionFactory> {
            DeeplinkActionFactoryImpl(
                context = androidContext(),
                currentActivityProvider = get<CurrentActivityProvider>(),
                clevertapFeature = get<ClevertapFeature>(),
                analyticsFeatureServices = get<AnalyticsFeatureServices>(),
                uiProfileFeature = get<UiProfileFeature>(),
            )
        }
        // Resolving the handler forces creation of both the parser and the action factory.
        single<DeeplinkHandler> {
            DeeplinkHandlerImpl(
                parser = get<DeeplinkParser>(),
                actionFactory = get<DeeplinkActionFactory>(),
            )
        }
        single<AppsflyerDeeplinkListener> {
            AppsflyerDeeplinkHandlerImpl(
                context = androidContext(),
                deeplinkHandler = get<DeeplinkHandler>(),
                currentActivityProvider = get<CurrentActivityProvider>(),
            )
        }
        // Requesting the adapter builds the whole chain, including the activity provider's
        // registration.
        single<AppsflyerDeeplinkAdapter> {
            AppsflyerDeeplinkAdapter(get<AppsflyerDeeplinkListener>())
        }
    }
