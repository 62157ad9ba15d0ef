/*
 * Registers a Koin module so the contacts screen can obtain its view model, built from four
 * dependencies taken from the container.
 */
package com.soldetix.android.mvvm.modules.main.contacts.di

import com.soldetix.android.mvvm.modules.main.contacts.vm.ContactsFragmentViewModel
import com.soldetix.android.mvvm.network.YollaService
import com.soldetix.android.mvvm.repository.ContactsRepository
import com.soldetix.android.mvvm.repository.LocalStorageRepository
import com.soldetix.android.mvvm.repository.ResManagerRepository
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val contactsModule = module {

    // Each get resolves by its explicit type argument, so all four types must be bound in a loaded
    // module, or creating the view model fails at runtime.
    viewModel { ContactsFragmentViewModel(get<LocalStorageRepository>(), get<YollaService>(), get<ResManagerRepository>(), get<ContactsRepository>()) }

}
