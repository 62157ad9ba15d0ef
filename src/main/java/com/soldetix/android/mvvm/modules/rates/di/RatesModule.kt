/*
 * This Koin module registers the rates dependencies. The repository is declared as a factory, so
 * each injection gets a new instance, and both view models are created through viewModelOf, with
 * their constructor arguments resolved from the container.
 */
package com.soldetix.android.mvvm.modules.rates.di

import com.soldetix.android.mvvm.modules.rates.repository.RateRepository
import com.soldetix.android.mvvm.modules.rates.vm.RateViewModel
import com.soldetix.android.mvvm.modules.rates.vm.SelectedCountryRateViewModel

import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val ratesModule = module {

    // Repositories
    factoryOf(::RateRepository)

    // VM
    viewModelOf(::RateViewModel)
    viewModelOf(::SelectedCountryRateViewModel)
}
