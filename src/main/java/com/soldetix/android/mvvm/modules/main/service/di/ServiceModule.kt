/*
 * Koin module that builds ServicesViewModel, with Koin resolving each of its four constructor
 * arguments.
 */
package com.soldetix.android.mvvm.modules.main.service.di

import com.soldetix.android.mvvm.modules.main.service.vm.ServicesViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val serviceModule = module {
    //View Model
    viewModel {
        ServicesViewModel(get(), get(), get(),get())
    }
}
