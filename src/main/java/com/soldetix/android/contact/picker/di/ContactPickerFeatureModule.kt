/*
 * Registers the contact picker's dependencies with Koin. Each use case is a factory, so every
 * injection gets a new instance. The view model gets its ContactPickerParams at the call site and
 * resolves everything else from the graph. Context and the legacy and contacts features are not
 * declared here, so they have to be registered elsewhere.
 */
package com.soldetix.android.contact.picker.di

import com.soldetix.android.contact.picker.domain.GetContactsPermissionIsGrantedUseCase
import com.soldetix.android.contact.picker.domain.GetCountryCodeIsVisibleUseCase
import com.soldetix.android.contact.picker.domain.GetFilterResultUseCase
import com.soldetix.android.contact.picker.domain.GetSelectedCountryUseCase
import com.soldetix.android.contact.picker.domain.OpenAppSettingsUseCase
import com.soldetix.android.contact.picker.domain.models.ContactPickerParams
import com.soldetix.android.contact.picker.ui.ContactPickerViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun contactPickerFeatureModule(): Module = module {
    // The Context is not declared in this module and must already be resolvable.
    factory { GetContactsPermissionIsGrantedUseCase(context = get()) }
    factory { GetCountryCodeIsVisibleUseCase() }
    factory { GetSelectedCountryUseCase(legacySettingsFeature = get(), legacyPhoneUtilsFeature = get()) }
    factory { GetFilterResultUseCase() }
    factory { OpenAppSettingsUseCase(context = get()) }

    // The params are destructured from the parameters passed when the view model is requested, so
    // requesting it without them fails at resolution.
    viewModel { (params: ContactPickerParams) ->
        ContactPickerViewModel(
            params = params,
            featureContacts = get(),
            getContactsPermissionIsGrantedUseCase = get(),
            getCountryCodeIsVisibleUseCase = get(),
            getSelectedCountryUseCase = get(),
            getFilterResultUseCase = get(),
            countryPickerFeature = get()
        )
    }
}
