/*
 * Application subclass whose onCreate sets up Timber logging, the app-wide Coil image loader and
 * features, then starts two coroutines in AppCoroutineScope: one recovers purchases for authorised
 * users, and one reports app launches to analytics. Dependencies come from Koin, some through lazy
 * inject() and some looked up again on each access.
 */
@file:OptIn(KoinInternalApi::class)

package com.soldetix.android

import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.Uri
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.request.crossfade

import com.soldetix.android.base.ui.compose.utils.ContactPhotoFetcher
import com.soldetix.android.feature.analytics.AnalyticsFeatureCommon
import com.soldetix.android.feature.applaunched.AppLaunchedFeature
import com.soldetix.android.feature.applaunched.AppLaunchedState
import com.soldetix.android.feature.appscope.AppCoroutineScope
import com.soldetix.android.feature.auth.data.AuthDataFeature
import com.soldetix.android.feature.country.picker.CountryFlagsFeature
import com.soldetix.android.ui.addcredits.domain.usecase.RecoverGpbPurchasesUseCase
import com.soldetix.android.utils.isDevBuild

import kotlinx.coroutines.launch

import org.koin.android.ext.android.getKoinScope
import org.koin.android.ext.android.inject
import org.koin.core.annotation.KoinInternalApi

import timber.log.Timber

class AppOnKotlin : App() {

    /**
     * This is a getter, not a delegate, so each access resolves the instance from the Koin scope
     * again.
     */
    private val appLaunchedFeature: AppLaunchedFeature get() = getKoinScope().get()

    private val appCoroutineScope: AppCoroutineScope get() = getKoinScope().get()

    /**
     * Resolved lazily by inject() on first access, then reused.
     */
    private val countryFlagsFeature: CountryFlagsFeature by inject()

    private val analyticsFeatureCommon: AnalyticsFeatureCommon by inject()

    override fun onCreate() {
        super.onCreate()
        // Timber is planted first so later steps can log; outside dev builds no tree is planted,
        // so Timber output is dropped.
        initTimber()
        initCoil()
        initFeatures()
        observerAppStartEvents()
    }

    private fun initCoil() {
        val imageLoader = ImageLoader.Builder(this)
            .components {
                // Uri data goes through OkHttp, and String data goes through ContactPhotoFetcher.
                add(OkHttpNetworkFetcherFactory(), Uri::class)
                add(ContactPhotoFetcher.Factory(), String::class)
            }
            .crossfade(true)
            .build()
        SingletonImageLoader.setSafe { imageLoader }
    }

    private fun initFeatures() {
        appLaunchedFeature.init()
        countryFlagsFeature.init()
        recoverGpbPurchases()
    }

    private fun recoverGpbPurchases() {
        appCoroutineScope.launch {
            val authDataFeature = getKoinScope().get<AuthDataFeature>()
            // Recovery is skipped when the user is not authorised; the use case is only resolved
            // after this check passes.
            if (!authDataFeature.getIsAuthorized()) return@launch
            getKoinScope().get<RecoverGpbPurchasesUseCase>().invoke()
        }
    }

    private fun initTimber() {
        if (isDevBuild()) {
            Timber.plant(Timber.DebugTree())
        }
    }

    private fun observerAppStartEvents() {
        appCoroutineScope.launch {
            // Each emission equal to Launched calls appLaunched(), repeated values included.
            appLaunchedFeature.state.collect {
                if (it == AppLaunchedState.Launched) {
                    analyticsFeatureCommon.appLaunched()
                }
            }
        }
    }
}
