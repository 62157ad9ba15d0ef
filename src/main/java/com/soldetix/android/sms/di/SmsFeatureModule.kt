/*
 * Builds the Koin module that wires the SMS feature: the network API comes from an ApiFactory in
 * the graph, and most use cases are factories, so each injection gets a new instance. The
 * contacts-list use case is a single, so one instance is shared for the module's lifetime. The
 * three view models and the SmsFeature binding draw their dependencies from these definitions.
 */
package com.soldetix.android.sms.di

import com.soldetix.andorid.sms.SmsFeature
import com.soldetix.andorid.sms.domain.usecase.IsSmsAvailableForNumberUseCase
import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.sms.SmsFeatureImpl
import com.soldetix.android.sms.domain.FilterSmsByNumberUseCase
import com.soldetix.android.sms.domain.FindContactByNumberUseCase
import com.soldetix.android.sms.domain.FormatDateTimeUseCase
import com.soldetix.android.sms.domain.GetContactsListUseCase
import com.soldetix.android.sms.domain.GetContactsPermissionIsGrantedUseCase
import com.soldetix.android.contact.picker.domain.GetCountryCodeIsVisibleUseCase
import com.soldetix.android.sms.domain.GetFilterResultUseCase
import com.soldetix.android.sms.domain.GetSmsStatusInfoUseCase
import com.soldetix.android.sms.domain.IsSmsAvailableForNumberUseCaseImpl
import com.soldetix.android.contact.picker.domain.OpenAppSettingsUseCase
import com.soldetix.android.sms.network.SmsApi
import com.soldetix.android.sms.ui.screens.chat.ChatViewModel
import com.soldetix.android.sms.ui.screens.history.HistoryViewModel
import com.soldetix.android.sms.ui.screens.newmessage.NewMessageViewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

fun smsFeatureModule() = module {
    // Because this is a factory, ApiFactory.create runs again for every injection of SmsApi.
    factory { get<ApiFactory>().create(SmsApi::class) }

    factory { GetSmsStatusInfoUseCase() }

    factory { FindContactByNumberUseCase() }

    factory { FilterSmsByNumberUseCase() }

    // Single instance, unlike the other use cases
    single { GetContactsListUseCase(context = get(), getContactsPermissionIsGrantedUseCase = get()) }

    factory { GetContactsPermissionIsGrantedUseCase(context = get()) }

    factory { GetCountryCodeIsVisibleUseCase() }

    factory { GetFilterResultUseCase() }

    factory { OpenAppSettingsUseCase(context = get()) }

    // Bound to the interface type, so consumers resolve IsSmsAvailableForNumberUseCase, not the
    // Impl class.
    factory<IsSmsAvailableForNumberUseCase> {
        IsSmsAvailableForNumberUseCaseImpl(
            legacyPhoneUtilsFeature = get(),
        )
    }

    factory { FormatDateTimeUseCase(context = get()) }

    // viewModelOf resolves every constructor argument with get(), so each parameter type needs a
    // definition in the loaded modules.
    viewModelOf(::HistoryViewModel)

    viewModelOf(::ChatViewModel)

    viewModelOf(::NewMessageViewModel)

    factory<SmsFeature> { SmsFeatureImpl() }
}
