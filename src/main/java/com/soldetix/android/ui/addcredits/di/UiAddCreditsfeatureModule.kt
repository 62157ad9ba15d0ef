/*
 * Koin dependency wiring for the add-credits feature: a repository built over an AddCreditsApi
 * from ApiFactory, use cases registered against it, every add-credits screen module, and a
 * UiAddCreditsFeature binding. Definitions resolve lazily at injection time, so their order inside
 * the block does not matter.
 */
package com.soldetix.android.ui.addcredits.di

import com.soldetix.andorid.ui.addcredits.UiAddCreditsFeature
import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.ui.addcredits.UiAddCreditsFeatureImpl
import com.soldetix.android.ui.addcredits.domain.AddCreditsRepository
import com.soldetix.android.ui.addcredits.domain.usecase.CreatePaymentForProductUseCase
import com.soldetix.android.ui.addcredits.domain.usecase.GetBonusesUseCase
import com.soldetix.android.ui.addcredits.domain.usecase.GetOrderSummaryUseCase
import com.soldetix.android.ui.addcredits.domain.usecase.GetShouldShowAutoTopupUseCase
import com.soldetix.android.ui.addcredits.domain.usecase.PayViaGooglePlayBillingUseCase
import com.soldetix.android.ui.addcredits.domain.usecase.RecoverGpbPurchasesUseCase
import com.soldetix.android.ui.addcredits.domain.usecase.UpdatePaymentForProductUseCase
import com.soldetix.android.ui.addcredits.network.AddCreditsApi
import com.soldetix.android.ui.addcredits.network.AddCreditsRepositoryImpl
import com.soldetix.android.ui.addcredits.screens.addcredits.di.addCreditsScreenModule
import com.soldetix.android.ui.addcredits.screens.main.di.mainScreenModule
import com.soldetix.android.ui.addcredits.screens.ordersummary.di.orderSummaryScreenModule
import com.soldetix.android.ui.addcredits.screens.paymentmethods.di.paymentMethodsScreenModule
import com.soldetix.android.ui.addcredits.screens.paymentresulterror.di.paymentResultErrorScreenModule
import com.soldetix.android.ui.addcredits.screens.paymentresultwaiting.di.paymentResultWaitingScreenModule
import com.soldetix.android.ui.addcredits.screens.paymentweb.di.paymentWebScreenModule
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

/**
 * Each call creates a new Module instance.
 */
fun uiAddCreditsFeatureModule(): Module = module {
    // get() resolves the AddCreditsApi single defined below, so the whole app shares one
    // repository.
    single<AddCreditsRepository> { AddCreditsRepositoryImpl(get()) }
    // singleOf keeps one instance per Koin container and fills constructor parameters with get().
    singleOf(::GetBonusesUseCase)
    singleOf(::GetOrderSummaryUseCase)
    singleOf(::PayViaGooglePlayBillingUseCase)
    // factoryOf builds a new instance on every injection, so consumers never share these objects.
    factoryOf(::CreatePaymentForProductUseCase)
    factoryOf(::UpdatePaymentForProductUseCase)
    factoryOf(::GetShouldShowAutoTopupUseCase)
    factoryOf(::RecoverGpbPurchasesUseCase)

    // includes merges each screen module's definitions into this one, so loading this module also
    // loads them.
    includes(addCreditsScreenModule())
    includes(paymentMethodsScreenModule())
    includes(orderSummaryScreenModule())
    includes(paymentWebScreenModule())
    includes(paymentResultErrorScreenModule())
    includes(paymentResultWaitingScreenModule())
    includes(mainScreenModule())

    // ApiFactory must be defined in another loaded module, or resolution fails at the first
    // injection.
    single<AddCreditsApi> {
        get<ApiFactory>().create(AddCreditsApi::class)
    }
    // Bound to the interface type, so callers request UiAddCreditsFeature, not the implementation
    // class.
    single<UiAddCreditsFeature> {
        UiAddCreditsFeatureImpl()
    }
}
