/*
 * Registers the welcome offers feature's dependencies with Koin: the feature entry point, a shared
 * local storage, the network API, use cases, a mapper and two view models. Koin builds each on
 * demand, filling constructor arguments by type from definitions in this or other loaded modules.
 */
package com.soldetix.android.feature.welcomeoffers.di

import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.welcomeoffers.WelcomeOffersFeature
import com.soldetix.android.feature.welcomeoffers.WelcomeOffersFeatureImpl
import com.soldetix.android.feature.welcomeoffers.data.local.WelcomeOffersLocalStorage
import com.soldetix.android.feature.welcomeoffers.data.network.IntroOffersApi
import com.soldetix.android.feature.welcomeoffers.domain.mapper.IntroOffersUiMapper
import com.soldetix.android.feature.welcomeoffers.domain.usecase.GetCountryUiItemFromRegionCodeUseCase
import com.soldetix.android.feature.welcomeoffers.domain.usecase.GetIntroOffersUseCase
import com.soldetix.android.feature.welcomeoffers.domain.usecase.GetLoginDestinationsUseCase
import com.soldetix.android.feature.welcomeoffers.domain.usecase.GetWelcomeOffersBannerStateUseCase
import com.soldetix.android.feature.welcomeoffers.domain.usecase.IsWelcomeOffersEnabledUseCase
import com.soldetix.android.feature.welcomeoffers.ui.countries.CountriesViewModel
import com.soldetix.android.feature.welcomeoffers.ui.offers.OffersViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

fun welcomeOffersFeatureModule(): Module = module {
    // Bound to the interface so callers resolve WelcomeOffersFeature; both arguments are looked up
    // by type at creation.
    factory<WelcomeOffersFeature> { WelcomeOffersFeatureImpl(get(), get()) }

    // single keeps one instance per Koin container, so all consumers share the same storage state.
    single { WelcomeOffersLocalStorage(get()) }

    // ApiFactory must be declared in another loaded module, or resolving this fails at runtime.
    factory<IntroOffersApi> { get<ApiFactory>().create(IntroOffersApi::class) }
    // factoryOf matches constructor parameters by type, so a new parameter needs a registered
    // definition.
    factoryOf(::GetIntroOffersUseCase)
    factoryOf(::IntroOffersUiMapper)
    factoryOf(::IsWelcomeOffersEnabledUseCase)
    factoryOf(::GetWelcomeOffersBannerStateUseCase)
    factoryOf(::GetLoginDestinationsUseCase)
    factoryOf(::GetCountryUiItemFromRegionCodeUseCase)

    viewModelOf(::CountriesViewModel)
    // The first parameter is passed in by the caller when the view model is requested
    viewModel { (regionCode: String) ->
        OffersViewModel(regionCode, get(), get(), get(), get(), get())
    }
}
