/*
 * Koin module that registers the phone-entry screen's use case and view model so they can be
 * injected.
 */
package com.soldetix.android.ui.profile.screens.deleteaccount.enterphone.di

import com.soldetix.android.ui.profile.screens.deleteaccount.enterphone.EnterPhoneViewModel
import com.soldetix.android.ui.profile.screens.deleteaccount.enterphone.domain.EnteredPhoneIsValidUseCase
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.module

fun enterPhoneScreenModule() = module {
    // factoryOf gives each injection point a new use case instance.
    factoryOf(::EnteredPhoneIsValidUseCase)
    viewModelOf(::EnterPhoneViewModel)
}
