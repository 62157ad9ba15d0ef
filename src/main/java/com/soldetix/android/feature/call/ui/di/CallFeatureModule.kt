/*
 * Builds the Koin module for the call feature, registering its use cases, the CallFeatureUi
 * binding and three view models. Every use case is created fresh on each lookup except
 * GetSecondsLeftUseCase, which is kept as one shared instance. Each view model takes a few runtime
 * arguments given at injection time and gets the rest from the graph via get(). Every type it asks
 * for must be defined in the running Koin graph, or resolution throws.
 */
package com.soldetix.android.feature.call.ui.di

import com.soldetix.andorid.feature.call.ui.CallFeatureUi
import com.soldetix.andorid.feature.call.ui.entity.CallOrigin
import com.soldetix.android.feature.call.ui.CallFeatureUiImpl
import com.soldetix.android.feature.call.ui.domain.CheckPermissionsUseCase
import com.soldetix.android.feature.call.ui.domain.FindContactByNumberUseCase
import com.soldetix.android.feature.call.ui.domain.FormatDurationToTextUseCase
import com.soldetix.android.feature.call.ui.domain.FormatSecondsLeftToText
import com.soldetix.android.feature.call.ui.domain.GetCountryFlagUseCase
import com.soldetix.android.feature.call.ui.domain.GetSecondsLeftUseCase
import com.soldetix.android.feature.call.ui.domain.GetShouldShowMinutesTalkedUseCase
import com.soldetix.android.feature.call.ui.ui.CallViewModel
import com.soldetix.android.feature.call.ui.ui.activity.CallActivityViewModel
import com.soldetix.android.feature.call.ui.ui.incomingreceived.IncomingCallViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each call returns a new Module instance, so loading it twice registers duplicate definitions.
 */
fun callFeatureModule() = module {
    factory {
        CheckPermissionsUseCase(context = get())
    }
    factory {
        FormatDurationToTextUseCase()
    }
    factory {
        FindContactByNumberUseCase()
    }
    // Registered with single, so every CallViewModel shares one instance and any state it keeps
    // for the life of the Koin application.
    single {
        GetSecondsLeftUseCase(
            userFeature = get(),
            legacyPhoneUtilsFeature = get(),
            subscriptionsFeature = get(),
            callManagerFeature = get(),
            phoneNumberUtilsFeature = get()
        )
    }
    factory {
        FormatSecondsLeftToText()
    }
    factory {
        GetShouldShowMinutesTalkedUseCase()
    }
    factory {
        GetCountryFlagUseCase(phoneNumberUtilsFeature = get())
    }
    // Typed as the interface, so injecting CallFeatureUi yields CallFeatureUiImpl and callers
    // never name the implementation.
    factory<CallFeatureUi> {
        CallFeatureUiImpl(context = get())
    }
    // Parameters are destructured by position from parametersOf, so callers must pass them in this
    // exact order; all three are Booleans, so a swapped order compiles and still runs.
    viewModel { (isFromLockScreen: Boolean, acceptOnLaunch: Boolean, isFromNotification: Boolean) ->
        CallActivityViewModel(
            isFromLockScreen = isFromLockScreen,
            acceptOnLaunch = acceptOnLaunch,
            isFromNotification = isFromNotification,
            callManagerFeature = get(),
            checkPermissionsUseCase = get(),
            userFeature = get(),
            phoneNumberUtilsFeature = get(),
        )
    }

    // The fourth parameter, source, is nullable, so callers may pass null for it.
    viewModel { (unpreparedNumber: String, isA2aCall: Boolean, acceptOnLaunch: Boolean, source: CallOrigin?) ->
        CallViewModel(
            unpreparedNumber = unpreparedNumber,
            isA2aCall = isA2aCall,
            acceptOnLaunch = acceptOnLaunch,
            source = source,
            callManagerFeature = get(),
            getCountryFlagUseCase = get(),
            formatDurationToTextUseCase = get(),
            getSecondsLeftUseCase = get(),
            formatSecondsLeftToText = get(),
            findContactByNumberUseCase = get(),
            featureContacts = get(),
            checkPermissionsUseCase = get(),
            getShouldShowMinutesTalkedUseCase = get(),
            userFeature = get(),
            analyticsFeatureCalls = get(),
            phoneNumberUtilsFeature = get(),
        )
    }

    // Takes only the number, given through parametersOf.
    viewModel { (number: String) ->
        IncomingCallViewModel(
            number = number,
            callManagerFeature = get(),
            checkPermissionsUseCase = get(),
            findContactByNumberUseCase = get(),
            getCountryFlagUseCase = get(),
            featureContacts = get(),
        )
    }
}
