/*
 * Registers AccountViewModel with Koin so screens can obtain it through constructor injection.
 */
package com.soldetix.android.mvvm.modules.main.account.di

import com.soldetix.android.mvvm.modules.main.account.vm.AccountViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val accountModule = module {
    viewModelOf(::AccountViewModel)
}
