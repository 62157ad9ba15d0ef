/*
 * Tells Koin how to build AddCreditsViewModel from three caller parameters plus products, bonus
 * and payments-analytics dependencies taken from the graph.
 */
package com.soldetix.android.ui.addcredits.screens.addcredits.di

import com.soldetix.android.feature.analytics.AnalyticsFeaturePayments
import com.soldetix.android.feature.products.ProductsFeature
import com.soldetix.android.ui.addcredits.domain.usecase.GetBonusesUseCase
import com.soldetix.android.ui.addcredits.screens.addcredits.ui.AddCreditsViewModel
import org.koin.core.module.Module
import org.koin.dsl.module

fun addCreditsScreenModule(): Module = module {
    // A factory gives a new view model on each request. Parameters are matched by position:
    // source, friend number, then the Boolean.
    factory { (source: String?, friendPhoneNumber: String?, awaitPromoBonus: Boolean) ->
        AddCreditsViewModel(
            source = source,
            friendNumber = friendPhoneNumber,
            awaitPromoBonus = awaitPromoBonus,
            productsFeature = get<ProductsFeature>(),
            getBonusesUseCase = get<GetBonusesUseCase>(),
            analyticsFeaturePayments = get<AnalyticsFeaturePayments>(),
        )
    }
}
