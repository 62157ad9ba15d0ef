/*
 * Registers a Koin factory that builds PaymentResultErrorViewModel from the destination supplied
 * at lookup.
 */
package com.soldetix.android.ui.addcredits.screens.paymentresulterror.di

import com.soldetix.android.ui.addcredits.screens.main.navigation.Destination
import com.soldetix.android.ui.addcredits.screens.paymentresulterror.ui.PaymentResultErrorViewModel
import org.koin.core.module.Module
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

internal fun paymentResultErrorScreenModule(): Module = module {
    // The screen supplies the destination through parametersOf; get resolves it by type and fails
    // if it is absent.
    viewModel { argHolder ->
        PaymentResultErrorViewModel(argHolder.get<Destination.PaymentResultError>())
    }
}
