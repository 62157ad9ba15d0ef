/*
 * Registers the Koin view-model factories for the subscription screens. Each factory receives one
 * String parameter at injection time, which becomes a region, country or bundle id. Feature and
 * analytics dependencies are resolved with get(). The order-summary and status view models also
 * receive the application context through androidContext().
 */
package com.soldetix.android.feature.subscriptions.ui.di

import com.soldetix.android.feature.subscriptions.ui.screens.cancelsurvey.CancelSurveyViewModel
import com.soldetix.android.feature.subscriptions.ui.screens.countrybundle.CountryBundleViewModel
import com.soldetix.android.feature.subscriptions.ui.screens.minutebundles.MinuteBundlesViewModel
import com.soldetix.android.feature.subscriptions.ui.screens.ordersummary.OrderSummaryViewModel
import com.soldetix.android.feature.subscriptions.ui.screens.subscriptionstatus.SubscriptionStatusViewModel

import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

fun subscriptionsUiModule() = module {
    // A blank region becomes null, so no region is preselected.
    viewModel { (region: String) ->
        val regionCode = region.takeIf { it.isNotBlank() }
        MinuteBundlesViewModel(
            regionCode = regionCode,
            subscriptionsFeature = get(),
            analyticsFeaturePayments = get(),
        )
    }
    // The country code goes into the view model's regionCode, unlike the minute-bundles factory,
    // which blanks out empty values.
    viewModel { (countryCode: String) ->
        CountryBundleViewModel(
            regionCode = countryCode,
            subscriptionsFeature = get(),
        )
    }
    // The bundle id from the caller is passed on as subscriptionId. The status factory below does
    // the same, and so does the cancel-survey factory.
    viewModel { (bundleId: String) ->
        OrderSummaryViewModel(
            subscriptionId = bundleId,
            subscriptionsFeature = get(),
            context = androidContext(),
        )
    }
    viewModel { (bundleId: String) ->
        SubscriptionStatusViewModel(
            subscriptionId = bundleId,
            subscriptionsFeature = get(),
            context = androidContext(),
        )
    }
    viewModel { (bundleId: String) ->
        CancelSurveyViewModel(
            subscriptionId = bundleId,
            subscriptionsFeature = get(),
            analyticsFeaturePayments = get(),
        )
    }
}
