package com.soldetix.android.ui.addcredits.screens.ordersummary.di

import com.soldetix.android.feature.analytics.AnalyticsFeatureDebugGpb
import com.soldetix.android.ui.addcredits.domain.usecase.PayViaGooglePlayBillingUseCase
import com.soldetix.android.ui.addcredits.screens.ordersummary.ui.OrderSummaryViewModel

import org.koin.dsl.module

internal fun orderSummaryScreenModule() = module {
    // Builds a new instance per request. Parameters bind by position, so callers pass productId
    // before friendNumber; the rest resolve by type.
    factory { (productId: String, friendNumber: String?) ->
        OrderSummaryViewModel(
            productId,
            friendNumber,
            get(),
            get(),
            get(),
            get(),
            get(),
            get(),
            get<PayViaGooglePlayBillingUseCase>(),
            get<AnalyticsFeatureDebugGpb>()
        )
    }
}
