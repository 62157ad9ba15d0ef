package com.soldetix.android.feature.prices.di

import com.soldetix.android.feature.prices.PricesFeature
import com.soldetix.android.feature.prices.ui.PricesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The five get() calls resolve the remaining constructor arguments by type, so each type must be
 * registered in some Koin module.
 */
fun pricesFeatureModule() = module {
    // The three string arguments are passed as parameters when the view model is requested
    viewModel { (firstArg: String, secondArg: String, thirdArg: String) ->
        PricesViewModel(
            firstArg,
            secondArg,
            thirdArg,
            get(),
            get(),
            get(),
            get(),
            get(),
        )
    }
    factory {
        PricesFeature(context = get())
    }
}
