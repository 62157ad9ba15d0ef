/*
 * Declares a Koin module that registers four view models, each built by viewModelOf from its
 * constructor with arguments resolved from the Koin graph.
 */
package com.soldetix.android.mvvm.modules.account_aliases.di

import com.soldetix.android.mvvm.modules.account_aliases.vm.AliasAddViewModel
import com.soldetix.android.mvvm.modules.account_aliases.vm.AliasVerifyViewModel
import com.soldetix.android.mvvm.modules.account_aliases.vm.AliasesViewModel
import com.soldetix.android.mvvm.modules.account_aliases.vm.SharedViewModel
import org.koin.core.module.dsl.viewModelOf
import org.koin.dsl.module

/**
 * Koin must load this module before any of these view models can be injected.
 */
val accountAliasesModule = module {
    viewModelOf(::AliasesViewModel)
    viewModelOf(::SharedViewModel)
    viewModelOf(::AliasAddViewModel)
    viewModelOf(::AliasVerifyViewModel)
}
