/*
 * Registers with Koin how to build the PIN-code screen: the validity use case as a factory, giving
 * a fresh instance per lookup, and the view model with its three dependencies resolved by type.
 */
package com.soldetix.android.ui.profile.screens.deleteaccount.enterpincode.di

import com.soldetix.android.ui.profile.screens.deleteaccount.enterpincode.EnterPinCodeViewModel
import com.soldetix.android.ui.profile.screens.deleteaccount.enterpincode.domain.EnteredPinCodeIsValidUseCase

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun enterPinCodeScreenModule() = module {
    factory {
        EnteredPinCodeIsValidUseCase()
    }

    viewModel {
        EnterPinCodeViewModel(
            get(),
            get(),
            get(),
        )
    }
}
