/*
 * Builds the Koin module for the payment-result waiting screen, which registers its view model.
 */
package com.soldetix.android.ui.addcredits.screens.paymentresultwaiting.di

import com.soldetix.android.ui.addcredits.screens.paymentresultwaiting.ui.PaymentResultWaitingViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun paymentResultWaitingScreenModule(): Module = module {
    // Koin's get() supplies the single constructor argument, so a matching definition must be in a
    // loaded module or creation fails at runtime.
    viewModel { PaymentResultWaitingViewModel(get()) }
}
