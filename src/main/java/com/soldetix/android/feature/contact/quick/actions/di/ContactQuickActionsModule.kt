/*
 * Builds a Koin module that registers the quick-actions use cases and their view model, with every
 * constructor argument resolved by type through get().
 */
package com.soldetix.android.feature.contact.quick.actions.di

import com.soldetix.android.feature.contact.quick.actions.domain.usecase.GetBalanceInfoUseCase
import com.soldetix.android.feature.contact.quick.actions.domain.usecase.GetQuickActionsListUseCase
import com.soldetix.android.feature.contact.quick.actions.domain.usecase.GetSubscriptionInfoUseCase
import com.soldetix.android.feature.contact.quick.actions.ui.QuickActionsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun contactQuickActionsModule() = module {
    // factory creates a new use case on each lookup, so no instance is shared between callers.
    factory { GetQuickActionsListUseCase(get()) }
    factory { GetBalanceInfoUseCase(get(), get(), get()) }
    factory { GetSubscriptionInfoUseCase(get(), get()) }

    // Each of the seven get() calls needs a matching binding in a loaded module when the view
    // model is first requested.
    viewModel { QuickActionsViewModel(get(), get(), get(), get(), get(), get(), get()) }
}
