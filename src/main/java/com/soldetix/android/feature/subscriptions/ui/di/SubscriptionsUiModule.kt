package com.soldetix.android.feature.subscriptions.ui.di

import com.soldetix.android.feature.subscriptions.ui.screens.cancelsurvey.CancelSurveyViewModel
import com.soldetix.android.feature.subscriptions.ui.screens.countrybundle.CountryBundleViewModel
import com.soldetix.android.feature.subscriptions.ui.screens.minutebundles.MinuteBundlesViewModel
import com.soldetix.android.feature.subscriptions.ui.screens.ordersummary.OrderSummaryViewModel
import com.soldetix.android.feature.subscriptions.ui.screens.subscriptionstatus.SubscriptionStatusViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Each factory takes exactly one String passed by the caller through parametersOf; a missing or
 * non-String parameter fails resolution when the view model is requested.
 */
fun subscriptionsUiModule() = module {
    // A blank phone becomes null, so analytics never receives an empty number.
    viewModel { (phone: String) ->
        val phoneNumber = phone.takeIf { it.isNotBlank() }
        MinuteBundlesViewModel(
            phoneNumberForAnalytics = phoneNumber,
            getSubscriptionsUseCase = get(),
            analytics = get(),
        )
    }
    viewModel { (countryCode: String) ->
        CountryBundleViewModel(
            countryCode = countryCode,
            getSubscriptionsUseCase = get(),
        )
    }
    // androidContext() supplies the application context, which outlives the view model.
    viewModel { (bundleId: String) ->
        OrderSummaryViewModel(
            bundleId = bundleId,
            getSubscriptionsUseCase = get(),
            context = androidContext(),
        )
    }
    viewModel { (bundleId: String) ->
        SubscriptionStatusViewModel(
            bundleId = bundleId,
            getSubscriptionsUseCase = get(),
            context = androidContext(),
        )
    }
    viewModel { (bundleId: String) ->
        CancelSurveyViewModel(
            bundleId = bundleId,
            cancelUseCase = get(),
            analytics = get(),
        )
    }
}
