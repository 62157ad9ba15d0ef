/*
 * Builds a Koin module that registers MainViewModel, resolving its constructor arguments from
 * Koin.
 */
package com.soldetix.android.ui.profile.screens.main.di

import com.soldetix.android.ui.profile.screens.main.ui.MainViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

fun mainScreenModule() = module {
    viewModelOf(::MainViewModel)
}
