/*
 * Koin module that builds ContactViewModel from a phone string given at creation, with its seven
 * other arguments resolved from the container.
 */
package com.soldetix.android.mvvm.modules.contact.di

import com.soldetix.android.mvvm.modules.contact.vm.ContactViewModel

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val contactModule = module {

    viewModel { (phone: String) ->
        ContactViewModel(get(), get(), get(), get(), get(), get(), get(), phone)
    }

}
