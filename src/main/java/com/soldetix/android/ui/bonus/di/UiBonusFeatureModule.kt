/*
 * Builds a Koin module for the bonus and promo-code screens: the network API comes from
 * ApiFactory, a repository wraps it, and use cases built on that repository feed the two view
 * models. Every binding except the view models is a factory, so each lookup builds a fresh
 * instance and nothing is shared.
 */
package com.soldetix.android.ui.bonus.di

import com.soldetix.andorid.ui.bonus.UiBonusFeature
import com.soldetix.android.base.data.api.ApiFactory
import com.soldetix.android.feature.analytics.AnalyticsFeatureAccount
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.subscriptions.SubscriptionsFeature
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.ui.bonus.UiBonusFeatureImpl
import com.soldetix.android.ui.bonus.data.BonusRepositoryImpl
import com.soldetix.android.ui.bonus.data.network.BonusFeatureApi
import com.soldetix.android.ui.bonus.domain.ApplyPromoCodeUseCase
import com.soldetix.android.ui.bonus.domain.BonusRepository
import com.soldetix.android.ui.bonus.domain.FindGrantedSubscriptionIdUseCase
import com.soldetix.android.ui.bonus.domain.PromoCodeInputParser
import com.soldetix.android.ui.bonus.domain.SocialNetworksProvider
import com.soldetix.android.ui.bonus.ui.screens.applycode.ApplyCodeViewModel
import com.soldetix.android.ui.bonus.ui.screens.bonus.BonusViewModel
import org.koin.core.module.Module
import org.koin.dsl.module
import org.koin.androidx.viewmodel.dsl.viewModel

/**
 * Each call returns a new Module; nothing is registered until it is loaded into Koin.
 */
fun uiBonusFeatureModule(): Module {
    return module {
        // ApiFactory and the injected features come from the same container, so Koin throws on
        // first lookup if no loaded module declares them.
        factory<BonusFeatureApi> { get<ApiFactory>().create(BonusFeatureApi::class) }
        factory<BonusRepository> { BonusRepositoryImpl(get<BonusFeatureApi>()) }
        factory { ApplyPromoCodeUseCase(get<BonusRepository>()) }
        factory { FindGrantedSubscriptionIdUseCase(get<SubscriptionsFeature>()) }
        factory { PromoCodeInputParser() }
        factory { SocialNetworksProvider() }
        // The viewModel binding ties the instance to the Android ViewModel lifecycle, so it
        // survives configuration changes.
        viewModel {
            ApplyCodeViewModel(
                get<ApplyPromoCodeUseCase>(),
                get<FindGrantedSubscriptionIdUseCase>(),
                get<UserFeature>(),
                get<PromoCodeInputParser>(),
                get<SocialNetworksProvider>()
            )
        }
        viewModel {
            BonusViewModel(
                get<AnalyticsFeatureAccount>(),
                get<UserFeature>(),
                get<LegacySettingsFeature>()
            )
        }
        // Anyone resolving UiBonusFeature gets UiBonusFeatureImpl without naming it.
        factory<UiBonusFeature> { UiBonusFeatureImpl() }
    }
}
