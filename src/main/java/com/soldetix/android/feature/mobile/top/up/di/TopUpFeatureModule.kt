/*
 * Declares the Koin dependency graph for the mobile top-up feature: the network API, a cache and
 * repository, the use cases and the screens' view models. The cache and repository live in the
 * scope of TopUpFeatureHostActivity, so each host activity scope holds one cache that its
 * repository reuses, while the API and use cases are rebuilt on each request. View models that
 * need runtime values such as country code, phone or provider alias take them as Koin parameters
 * that callers must supply in the declared order. The remaining view models get all their
 * constructor arguments resolved by type.
 */
package com.soldetix.android.feature.mobile.top.up.di

import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.mobile.top.up.data.TopUpFeatureRepositoryImpl
import com.soldetix.android.feature.mobile.top.up.data.network.TopUpApi
import com.soldetix.android.feature.mobile.top.up.data.network.TopUpHotCache
import com.soldetix.android.feature.mobile.top.up.domain.TopUpFeatureRepository
import com.soldetix.android.feature.mobile.top.up.domain.usecases.CheckoutUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.FormatPriceUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetDeviceContactsForTopUpUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetMostFrequentlyCalledNumbersUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetOrderInfoUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetPaymentGatewaysUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetProviderPreselectionUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetRecentTopUpsUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetTopUpAbTestVariantUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetTopUpHistoryUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetTopUpProductsUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetTopUpProvidersUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.MatchContactsWithFrequentNumbersUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.ShouldShowTopUpHistoryUseCase
import com.soldetix.android.feature.mobile.top.up.ui.screens.TopUpFeatureHostActivity
import com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.AbBaseScreenViewModel
import com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry.abscreens.screen1.AbScreen1ViewModel
import com.soldetix.android.feature.mobile.top.up.ui.screens.history.TopUpHistoryViewModel
import com.soldetix.android.feature.mobile.top.up.ui.screens.orderinfo.OrderInfoViewModel
import com.soldetix.android.feature.mobile.top.up.ui.screens.providerselect.ProviderSelectViewModel
import com.soldetix.android.feature.mobile.top.up.ui.screens.recipientselect.RecipientSelectViewModel
import com.soldetix.android.feature.mobile.top.up.ui.screens.summary.OrderSummaryViewModel
import com.soldetix.android.feature.mobile.top.up.ui.screens.topup.TopUpSelectViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.bind
import org.koin.dsl.module

/**
 * Each call returns a new module. It must be loaded together with a module that provides
 * ApiFactory before any of these definitions are requested.
 */
fun topUpFeatureModule() = module {
    // As a factory, each injection builds a fresh TopUpApi through ApiFactory.
    factory<TopUpApi> {
        get<ApiFactory>().create(TopUpApi::class)
    }
    // Definitions in this block resolve only from a scope tied to TopUpFeatureHostActivity.
    // Requesting them from the root scope fails, and they are dropped when that scope closes.
    scope<TopUpFeatureHostActivity> {
        scoped {
            TopUpHotCache()
        }
        // The bind lets consumers ask for the TopUpFeatureRepository interface and receive this
        // scoped instance, which shares the scope's single TopUpHotCache.
        scoped {
            TopUpFeatureRepositoryImpl(
                get<TopUpApi>(),
                get<TopUpHotCache>(),
            )
        } bind TopUpFeatureRepository::class
        // Because it is declared inside the activity scope, it must be requested through that
        // scope with parametersOf(countryCode). The two get() calls fill its other arguments by
        // type.
        viewModel { (countryCode: String) ->
            ProviderSelectViewModel(
                countryCode,
                get(),
                get(),
            )
        }
    }
    // Use cases are factories, so each injection creates a new instance with its constructor
    // arguments resolved by type.
    factoryOf(::CheckoutUseCase)
    factoryOf(::FormatPriceUseCase)
    factoryOf(::GetPaymentGatewaysUseCase)
    factoryOf(::GetTopUpProductsUseCase)
    factoryOf(::GetTopUpProvidersUseCase)
    factoryOf(::GetProviderPreselectionUseCase)
    factoryOf(::GetDeviceContactsForTopUpUseCase)
    factoryOf(::GetMostFrequentlyCalledNumbersUseCase)
    factoryOf(::MatchContactsWithFrequentNumbersUseCase)
    factoryOf(::GetTopUpHistoryUseCase)
    factoryOf(::GetRecentTopUpsUseCase)
    factoryOf(::GetOrderInfoUseCase)
    factoryOf(::GetTopUpAbTestVariantUseCase)
    factoryOf(::ShouldShowTopUpHistoryUseCase)
    // viewModelOf suits view models whose constructor arguments all come from the container, with
    // no runtime parameters.
    viewModelOf(::RecipientSelectViewModel)
    viewModelOf(::TopUpHistoryViewModel)
    viewModelOf(::AbBaseScreenViewModel)
    viewModelOf(::AbScreen1ViewModel)
    viewModel { (phone: String) ->
        OrderInfoViewModel(
            phone,
            get(),
            get(),
            get(),
        )
    }
    // Parameters are matched by position, so parametersOf(code, phone, null) gives a null
    // providerAlias. Swapping countryCode and phone would go unnoticed, since both are String.
    viewModel { (countryCode: String, phone: String, providerAlias: String?) ->
        TopUpSelectViewModel(
            countryCode,
            phone,
            providerAlias,
            get(),
            get(),
            get(),
        )
    }
    // With three String parameters in a row, order is critical: parametersOf must pass
    // countryCode, then country, then phone.
    viewModel { (countryCode: String, country: String, phone: String) ->
        OrderSummaryViewModel(
            countryCode,
            country,
            phone,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
}
