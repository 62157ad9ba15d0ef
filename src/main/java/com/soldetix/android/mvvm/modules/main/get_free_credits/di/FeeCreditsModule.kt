/*
 * Registers GetBonusViewModel with Koin so that viewModel() delegates, such as GetBonusFragment's,
 * can obtain it.
 */
package com.soldetix.android.mvvm.modules.main.get_free_credits.di

import com.soldetix.android.mvvm.modules.main.get_free_credits.vm.GetBonusViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val feeCreditsModule = module {
    viewModelOf(::GetBonusViewModel)
}
