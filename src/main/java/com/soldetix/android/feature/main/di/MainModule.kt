/*
 * Declares the Koin module that wires the main feature. It binds MainFeature to MainFeatureImpl,
 * builds MainViewModel and the use cases it needs, and provides FeatureMainLocalStorage. The
 * storage is the only single in the module, so MainFeatureImpl, MainViewModel,
 * ShouldShowRateDialogUseCase and CheckTopupBonusUseCase all share one instance of it. Every other
 * definition is a factory and yields a new object on each request. Dependencies from other
 * features are resolved with get and must be declared in other loaded modules.
 */
package com.soldetix.android.feature.main.di

import android.content.Context
import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.andorid.feature.call.ui.CallFeatureUi
import com.soldetix.andorid.feature.contact.card.ContactCardUIFeature
import com.soldetix.andorid.feature.main.MainFeature
import com.soldetix.android.base.data.network.HttpErrorHandler
import com.soldetix.android.feature.analytics.AnalyticsFeatureAccount
import com.soldetix.android.feature.clevertap.ClevertapFeature
import com.soldetix.android.feature.intercom.IntercomFeature
import com.soldetix.android.feature.language.LanguageFeature
import com.soldetix.android.feature.legacy.api.LegacyFeatureRepositoryFeature
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.main.MainFeatureImpl
import com.soldetix.android.feature.main.data.FeatureMainLocalStorage
import com.soldetix.android.feature.main.domain.usecase.CalculateHomeBadgeCountUseCase
import com.soldetix.android.feature.main.domain.usecase.CheckTopupBonusUseCase
import com.soldetix.android.feature.main.domain.usecase.OpenPlayMarketForRatingUseCase
import com.soldetix.android.feature.main.domain.usecase.RestoreCallActivityIfNeededUseCase
import com.soldetix.android.feature.main.domain.usecase.ShouldShowNotificationPermissionPromptUseCase
import com.soldetix.android.feature.main.domain.usecase.ShouldShowRateDialogUseCase
import com.soldetix.android.feature.main.domain.usecase.ShouldShowSecureAccountPromptUseCase
import com.soldetix.android.feature.main.ui.MainViewModel
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.feature.welcomeoffers.WelcomeOffersFeature
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

fun mainModule() = module {
    // Each request gets a new MainFeatureImpl, but all of them write through the same single
    // storage, so the registration flag it sets is visible to MainViewModel.
    factory<MainFeature> { MainFeatureImpl(get<FeatureMainLocalStorage>()) }

    // Being a plain factory, each resolution builds a fresh MainViewModel with its sixteen
    // dependencies. OpenPlayMarketForRatingUseCase is not among them.
    factory<MainViewModel> {
        MainViewModel(
            featureMainLocalStorage = get<FeatureMainLocalStorage>(),
            shouldShowRateDialogUseCase = get<ShouldShowRateDialogUseCase>(),
            calculateHomeBadgeCountUseCase = get<CalculateHomeBadgeCountUseCase>(),
            shouldShowNotificationPermissionPromptUseCase = get<ShouldShowNotificationPermissionPromptUseCase>(),
            shouldShowSecureAccountPromptUseCase = get<ShouldShowSecureAccountPromptUseCase>(),
            checkTopupBonusUseCase = get<CheckTopupBonusUseCase>(),
            callManagerFeature = get<CallManagerFeature>(),
            userFeature = get<UserFeature>(),
            languageFeature = get<LanguageFeature>(),
            legacySettingsFeature = get<LegacySettingsFeature>(),
            httpErrorHandler = get<HttpErrorHandler>(),
            legacyNavigationFeature = get<LegacyNavigationFeature>(),
            analyticsFeatureAccount = get<AnalyticsFeatureAccount>(),
            restoreCallActivityIfNeededUseCase = get<RestoreCallActivityIfNeededUseCase>(),
            welcomeOffersFeature = get<WelcomeOffersFeature>(),
            legacyFeatureRepositoryFeature = get<LegacyFeatureRepositoryFeature>(),
        )
    }

    // A single, so every consumer reads and writes the same SharedPreferences-backed object.
    // androidContext() needs Koin to have been started with an Android context, otherwise
    // resolution fails.
    single<FeatureMainLocalStorage> {
        FeatureMainLocalStorage(androidContext())
    }

    // Combines user, legacy settings, Intercom and CleverTap sources, and builds a new instance on
    // every request.
    factory<CalculateHomeBadgeCountUseCase> {
        CalculateHomeBadgeCountUseCase(
            userFeature = get<UserFeature>(),
            legacySettingsFeature = get<LegacySettingsFeature>(),
            intercomFeature = get<IntercomFeature>(),
            clevertapFeature = get<ClevertapFeature>(),
        )
    }

    // Gets the same storage instance as MainViewModel, the one that holds the
    // rate-suggestion-shown flag.
    factory<ShouldShowRateDialogUseCase> {
        ShouldShowRateDialogUseCase(
            legacySettingsFeature = get<LegacySettingsFeature>(),
            featureMainLocalStorage = get<FeatureMainLocalStorage>(),
        )
    }

    // Has no dependencies and no explicit type, so Koin binds it under its own class type.
    factory { OpenPlayMarketForRatingUseCase() }

    // Resolves Context with get<Context>(), whereas the other definitions call androidContext(). A
    // Context binding must therefore be available in the graph.
    factory {
        RestoreCallActivityIfNeededUseCase(
            context = get<Context>(),
            callManagerFeature = get<CallManagerFeature>(),
            callFeatureUi = get<CallFeatureUi>(),
            contactCardUIFeature = get<ContactCardUIFeature>(),
        )
    }

    // Built with the context supplied by androidContext().
    factory<ShouldShowNotificationPermissionPromptUseCase> {
        ShouldShowNotificationPermissionPromptUseCase(androidContext())
    }

    // Takes no dependencies, but as a factory each MainViewModel still gets its own instance.
    factory<ShouldShowSecureAccountPromptUseCase> {
        ShouldShowSecureAccountPromptUseCase()
    }

    // Shares the single storage, the same object that keeps the top-up bonus last-check timestamp.
    factory<CheckTopupBonusUseCase> {
        CheckTopupBonusUseCase(
            localStorage = get<FeatureMainLocalStorage>(),
            legacySettingsFeature = get<LegacySettingsFeature>(),
        )
    }
}
