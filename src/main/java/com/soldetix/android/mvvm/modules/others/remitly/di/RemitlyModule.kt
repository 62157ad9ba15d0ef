/*
 * Registers RemitlyViewModel with Koin so its constructor dependencies are resolved from the
 * container.
 */
package com.soldetix.android.mvvm.modules.others.remitly.di

import com.soldetix.android.mvvm.modules.others.remitly.vm.RemitlyViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val remitlyModule = module {

    viewModelOf(::RemitlyViewModel)
}
