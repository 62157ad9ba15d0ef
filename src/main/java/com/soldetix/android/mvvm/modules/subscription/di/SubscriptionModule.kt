/*
 * Registers the subscription view models with Koin. SharedViewModel and SubscriptionsViewModel are
 * built by viewModelOf, which fills their constructors from the graph.
 */
package com.soldetix.android.mvvm.modules.subscription.di

import com.soldetix.android.mvvm.modules.subscription.model.Subscription
import com.soldetix.android.mvvm.modules.subscription.vm.SharedViewModel
import com.soldetix.android.mvvm.modules.subscription.vm.SubscriptionViewModel
import com.soldetix.android.mvvm.modules.subscription.vm.SubscriptionsViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.dsl.module

val subscriptionModule = module {
    viewModelOf(::SharedViewModel)

    viewModelOf(::SubscriptionsViewModel)

    // The caller must supply a Subscription as an injection parameter. Only the other three
    // dependencies are resolved with get().
    viewModel { (subscription: Subscription) ->
        SubscriptionViewModel(
            data = subscription,
            apiService = get(),
            localStorage = get(),
            resources = get(),
        )
    }
}
