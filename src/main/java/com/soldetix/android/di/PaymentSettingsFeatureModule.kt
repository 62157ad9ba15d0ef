/*
 * Builds the Koin module that wires the payment settings feature. API clients come from ApiFactory
 * and are passed to repositories that are created once. Use cases are built fresh on each request
 * and wrap those repositories. View models then receive use cases and repositories by type. Koin
 * resolves these bindings lazily, so declaration order does not matter.
 */
package com.soldetix.android.di

import androidx.lifecycle.SavedStateHandle
import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.domain.PaymentSettingsRepository
import com.soldetix.android.domain.TopUpRepository
import com.soldetix.android.domain.usecases.cards.DeleteSavedCardUseCase
import com.soldetix.android.domain.usecases.cards.GetAllCardsUseCase
import com.soldetix.android.domain.usecases.topup.DisableAutoTopUpUseCase
import com.soldetix.android.domain.usecases.topup.EnableAutoTopUpUseCase
import com.soldetix.android.domain.usecases.topup.GetAutoTopUpAmountsUseCase
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.network.api.CardsApi
import com.soldetix.android.network.api.TopUpApi
import com.soldetix.android.network.repository.PaymentSettingsRepositoryImpl
import com.soldetix.android.network.repository.TopUpRepositoryImpl
import com.soldetix.android.screens.amount.TopUpAmountViewModel
import com.soldetix.android.screens.details.PaymentMethodDetailsViewModel
import com.soldetix.android.screens.settings.PaymentSettingsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun paymentSettingsFeatureModule() = module {
    // A factory builds a new CardsApi on every lookup, but the singleton repository keeps only the
    // one it received first.
    factory<CardsApi> {
        get<ApiFactory>().create(CardsApi::class)
    }

    factory<TopUpApi> {
        get<ApiFactory>().create(TopUpApi::class)
    }

    single<PaymentSettingsRepository> {
        PaymentSettingsRepositoryImpl(get())
    }

    single<TopUpRepository> {
        TopUpRepositoryImpl(get())
    }

    // Only one empty SavedStateHandle exists here, and every consumer that resolves one gets that
    // same instance.
    single {
        SavedStateHandle()
    }

    factory {
        GetAllCardsUseCase(get())
    }

    factory {
        DeleteSavedCardUseCase(get())
    }

    factory {
        GetAutoTopUpAmountsUseCase(get())
    }

    factory {
        EnableAutoTopUpUseCase(get())
    }

    factory {
        DisableAutoTopUpUseCase(get())
    }

    viewModel {
        // The type on the third argument is written out, while the other two are inferred from the
        // constructor's parameter types.
        PaymentSettingsViewModel(get(), get(), get<LegacyNavigationFeature>())
    }

    viewModel {
        // Each of the five arguments is resolved by its parameter type, so two parameters of the
        // same type would receive the same binding.
        PaymentMethodDetailsViewModel(get(), get(), get(), get(), get())
    }

    // The first parameter is a String passed in by the caller
    viewModel { params ->
        TopUpAmountViewModel(params.get(), get(), get())
    }
}
