/*
 * Koin module that creates MainViewModel, with no constructor arguments, through Koin's viewModel
 * factory.
 */
package com.soldetix.android.ui.addcredits.screens.main.di

import com.soldetix.android.ui.addcredits.screens.main.ui.MainViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun mainScreenModule() = module {
    viewModel { MainViewModel() }
}
