/*
 * Registers SharedViewModel as a Koin factory, so every injection creates a new instance whose
 * nine arguments are resolved by type.
 */
@file:JvmName("MainCoreModuleKt")

package com.soldetix.android.mvvm.modules.main.core.di

import com.soldetix.android.mvvm.modules.main.core.vm.SharedViewModel
import org.koin.dsl.module

val mainCoreModule = module {

    factory {
        SharedViewModel(
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get()
        )
    }

}
