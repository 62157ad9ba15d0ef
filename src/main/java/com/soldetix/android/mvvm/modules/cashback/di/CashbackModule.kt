/*
 * Registers the cashback view models with Koin. The state fragment's view model takes two
 * dependencies resolved from the container plus CashbackStateFragmentArgs, which the caller must
 * pass as a parameter when resolving it. The activity view model has all of its constructor
 * arguments resolved by viewModelOf.
 */
package com.soldetix.android.mvvm.modules.cashback.di

import com.soldetix.android.mvvm.modules.cashback.view.CashbackStateFragmentArgs
import com.soldetix.android.mvvm.modules.cashback.vm.CashbackActivityViewModel
import com.soldetix.android.mvvm.modules.cashback.vm.CashbackStateFragmentViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

val cashbackModule = module {
    viewModel { (args: CashbackStateFragmentArgs) ->
        CashbackStateFragmentViewModel(
            get(),
            get(),
            args,
        )
    }
    viewModelOf(::CashbackActivityViewModel)
}
