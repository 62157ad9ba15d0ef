/*
 * Koin module that tells the container how to build PaymentWebViewModel.
 */
package com.soldetix.android.ui.addcredits.screens.paymentweb.di

import com.soldetix.android.feature.analytics.AnalyticsFeaturePayments
import com.soldetix.android.feature.analytics.entity.PaymentFeature
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.ui.addcredits.screens.main.navigation.Destination
import com.soldetix.android.ui.addcredits.screens.paymentweb.ui.PaymentWebViewModel
import org.koin.dsl.module

fun paymentWebScreenModule() = module {
    // A factory builds a new ViewModel on every request. The caller must pass a
    // Destination.PaymentWeb and a PaymentFeature as parameters, while the analytics and user
    // features come from the container.
    factory { params ->
        PaymentWebViewModel(
            argsHolder = params.get<Destination.PaymentWeb>(),
            paymentFeature = params.get<PaymentFeature>(),
            analyticsFeaturePayments = get<AnalyticsFeaturePayments>(),
            userFeature = get<UserFeature>(),
        )
    }
}
