/*
 * Builds a Koin module that registers AddNewPhoneEnterVerificationCodeViewModel, with Koin
 * supplying its constructor arguments from other definitions.
 */
package com.soldetix.android.ui.profile.screens.phone.entercode.di

import com.soldetix.android.ui.profile.screens.phone.entercode.AddNewPhoneEnterVerificationCodeViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

fun enterCodeScreenModule() = module {
    viewModelOf(::AddNewPhoneEnterVerificationCodeViewModel)
}
