/*
 * Builds the Koin module that wires the registration feature. Local storage and the device number
 * reader are shared singletons, while the API, the use cases and the feature entry point are built
 * fresh on each request. The two view models draw their dependencies from the same graph. Context
 * and ApiFactory are not declared in this module, so another loaded module must provide them.
 */
package com.soldetix.android.feature.registration.di

import android.content.Context
import com.soldetix.andorid.feature.registration.RegistrationFeature
import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.registration.RegistrationFeatureImpl
import com.soldetix.android.feature.registration.data.local.RegistrationLocalStorage
import com.soldetix.android.feature.registration.domain.PhoneNumberInputHandler
import com.soldetix.android.feature.registration.domain.entity.VerificationType
import com.soldetix.android.feature.registration.domain.usecase.GetTimerParamsForVerificationTypeUseCase
import com.soldetix.android.feature.registration.domain.usecase.RegisterWithNumberUseCase
import com.soldetix.android.feature.registration.domain.usecase.ShouldShowCallInterceptDialogUseCase
import com.soldetix.android.feature.registration.domain.usecase.VerifyWithCodeUseCase
import com.soldetix.android.feature.registration.network.RegistrationApi
import com.soldetix.android.feature.registration.ui.enternumber.EnterNumberViewModel
import com.soldetix.android.feature.registration.ui.numberverification.NumberVerificationViewModel
import com.soldetix.android.feature.registration.utils.DevicePhoneNumberReader
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun registrationFeatureModule(): Module =
    module {
        // Single keeps one storage object for the container's lifetime, so every consumer shares
        // its state.
        single { RegistrationLocalStorage(get<Context>()) }
        single { DevicePhoneNumberReader(get<Context>()) }
        // Each resolution asks ApiFactory for a new instance, bound under the RegistrationApi
        // type.
        factory<RegistrationApi> { get<ApiFactory>().create(RegistrationApi::class) }
        // Each bare get() is resolved from the constructor parameter's type, so adding a parameter
        // needs a matching definition somewhere in the graph.
        factory { RegisterWithNumberUseCase(get(), get(), get(), get(), get()) }
        factory { VerifyWithCodeUseCase(get(), get(), get()) }
        factory { ShouldShowCallInterceptDialogUseCase(get(), get()) }
        factory { PhoneNumberInputHandler(get()) }
        factory { GetTimerParamsForVerificationTypeUseCase() }
        viewModel { EnterNumberViewModel(get(), get(), get(), get(), get(), get(), get(), get(), get()) }
        // Callers must pass parametersOf(countryCode, verificationType) in this order, because
        // Koin destructures the parameters by position.
        viewModel { (countryCode: String, verificationType: VerificationType) ->
            NumberVerificationViewModel(
                countryCode,
                verificationType,
                get(),
                get(),
                get(),
                get(),
                get(),
                get()
            )
        }
        factory<RegistrationFeature> {
            RegistrationFeatureImpl()
        }
    }
