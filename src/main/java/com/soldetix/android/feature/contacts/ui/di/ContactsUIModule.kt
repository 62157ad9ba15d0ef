package com.soldetix.android.feature.contacts.ui.di

import com.soldetix.android.feature.contacts.ui.ContactsUIFeature
import com.soldetix.android.feature.contacts.ui.domain.usecase.BuildContactsSectionsUseCase
import com.soldetix.android.feature.contacts.ui.domain.usecase.SearchContactsUseCase
import com.soldetix.android.feature.contacts.ui.ui.ContactsViewModel
import org.koin.core.module.Module
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun contactsUIModule(): Module = module {
    factory { BuildContactsSectionsUseCase() }
    factory { SearchContactsUseCase() }
    viewModel { ContactsViewModel(get(), get(), get()) }
    factory { ContactsUIFeature() }
}
