/*
 * Registers PaymentMethodsViewModel with Koin through viewModelOf, which resolves its constructor
 * parameters from the Koin graph.
 */
package com.soldetix.android.ui.addcredits.screens.paymentmethods.di

import com.soldetix.android.ui.addcredits.screens.paymentmethods.ui.PaymentMethodsViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

fun paymentMethodsScreenModule() = module {
    viewModelOf(::PaymentMethodsViewModel)
}
