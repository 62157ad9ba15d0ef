/*
 * Registers the banner feature's Koin definitions, from the network API through the repositories
 * and interactors to the Redux store and the public feature entry point. Each get() resolves a
 * parameter by its type when the definition is first requested, so the order of declarations here
 * does not matter. Definitions built with factory produce a new object on every request, while
 * single ones are created once and shared. That sharing is what lets several consumers see the
 * same state holder and store.
 */
package com.soldetix.android.feature.banners.di

import android.content.Context
import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.appscope.AppCoroutineScope
import com.soldetix.android.feature.appscope.Dispatchers
import com.soldetix.android.feature.banners.BannersFeature
import com.soldetix.android.feature.banners.BannersFeatureImpl
import com.soldetix.android.feature.banners.data.BannersRepositoryImpl
import com.soldetix.android.feature.banners.data.OpenLinksRepositoryImpl
import com.soldetix.android.feature.banners.data.convertor.BannerDtoToBannerConverter
import com.soldetix.android.feature.banners.data.network.BannersApi
import com.soldetix.android.feature.banners.domain.BannersClickInteractor
import com.soldetix.android.feature.banners.domain.BannersDataInteractor
import com.soldetix.android.feature.banners.domain.BannersRepository
import com.soldetix.android.feature.banners.domain.BannersStateHolder
import com.soldetix.android.feature.banners.domain.OpenLinksRepository
import com.soldetix.android.feature.banners.domain.redux.BannersReduxStore
import org.koin.dsl.module

internal fun bannersFeatureModule() = module {

    /* Api */

    factory<BannersApi> { get<ApiFactory>().create(BannersApi::class) }

    /* Data */

    factory<BannersRepository> {
        BannersRepositoryImpl(
            api = get(),
            convertor = get(),
            dispatchers = get(),
        )
    }

    factory {
        BannerDtoToBannerConverter()
    }

    factory<OpenLinksRepository> {
        OpenLinksRepositoryImpl(context = get())
    }

    /* Redux */

    single {
        // Single so that BannersClickInteractor and BannersFeatureImpl receive the same state
        // holder instance.
        BannersStateHolder(appCoroutineScope = get())
    }

    single<BannersReduxStore> {
        BannersReduxStore(
            dispatchers = get(),
            bannersDataInteractor = get(),
            bannersClick = get()
        )
    }

    factory {
        BannersDataInteractor(bannersRepository = get())
    }

    factory {
        BannersClickInteractor(
            bannersRepository = get(),
            openLinksRepository = get(),
            bannersStateHolder = get(),
        )
    }

    /* Api */

    single<BannersFeature> {
        // Both store parameters resolve to the one BannersReduxStore singleton, so they refer to
        // the same object.
        BannersFeatureImpl(
            bannersStateHolder = get(),
            bannersReduxStore = get<BannersReduxStore>(),
            reduxStore = get<BannersReduxStore>(),
            appCoroutineScope = get(),
        )
    }
}
