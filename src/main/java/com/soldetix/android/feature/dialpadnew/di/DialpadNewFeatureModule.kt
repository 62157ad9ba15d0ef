/*
 * Declares the Koin bindings for the new dialpad feature. Every entry except the view model is a
 * factory, so each resolution builds a fresh instance. Dependencies are resolved with get() when
 * an instance is created, not when the module is declared.
 */
package com.soldetix.android.feature.dialpadnew.di

import com.soldetix.andorid.feature.dialpadnew.DialpadFeature
import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.dialpadnew.DialpadFeatureImpl
import com.soldetix.android.feature.dialpadnew.data.network.DialpadRatesApi
import com.soldetix.android.feature.dialpadnew.domain.ApplyClipboardNumberUseCase
import com.soldetix.android.feature.dialpadnew.domain.ApplyNewCountryToNumberUseCase
import com.soldetix.android.feature.dialpadnew.domain.ApplyNewValueToNumberUseCase
import com.soldetix.android.feature.dialpadnew.domain.GetContactsListByNumberUseCase
import com.soldetix.android.feature.dialpadnew.domain.GetCountryBlockInfoUseCase
import com.soldetix.android.feature.dialpadnew.domain.ParseClipboardPhoneUseCase
import com.soldetix.android.feature.dialpadnew.ui.DialpadViewModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.module.Module
import org.koin.dsl.module

fun dialpadNewFeatureModule(): Module = module {
    // Each resolution asks ApiFactory for a new DialpadRatesApi implementation.
    factory<DialpadRatesApi> { get<ApiFactory>().create(DialpadRatesApi::class) }
    factory {
        // Each instance gets its own new scope on the IO dispatcher. SupervisorJob keeps a failing
        // child coroutine from cancelling its siblings in that scope.
        GetCountryBlockInfoUseCase(
            userFeature = get(),
            phoneNumberUtilsFeature = get(),
            formattersFeature = get(),
            legacySettingsFeature = get(),
            dialpadRatesApi = get(),
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
            subscriptionsFeature = get()
        )
    }
    // Has no dependencies, so it is built directly.
    factory { GetContactsListByNumberUseCase() }
    factory { ParseClipboardPhoneUseCase(phoneNumberUtilsFeature = get()) }
    factory { ApplyNewValueToNumberUseCase() }
    factory { ApplyNewCountryToNumberUseCase(phoneNumberUtilsFeature = get()) }
    factory { ApplyClipboardNumberUseCase(phoneNumberUtilsFeature = get()) }

    // Koin fills each DialpadViewModel constructor parameter from this graph and scopes the
    // instance to its ViewModel owner.
    viewModelOf(::DialpadViewModel)

    // Exposes the feature through the DialpadFeature interface, so consumers resolve the interface
    // rather than the implementation.
    factory<DialpadFeature> {
        DialpadFeatureImpl()
    }
}
