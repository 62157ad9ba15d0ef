/*
 * Registers a Koin view-model definition that builds AddNewPhoneViewModel from the phones feature
 * and analytics resolved by get().
 */
package com.soldetix.android.ui.profile.screens.phone.addnewphone.di

import com.soldetix.android.ui.profile.screens.phone.addnewphone.AddNewPhoneViewModel
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module

fun addNewPhoneScreenModule() = module {
    viewModel {
        AddNewPhoneViewModel(get(), get())
    }
}
