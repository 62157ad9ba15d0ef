/*
 * Wires the analytics feature into a Koin container. Tracker bindings come in through an included
 * module, and one HandleStandardEventUseCase sends events out to six of those trackers. The more
 * specific use cases wrap that shared instance and add direct trackers, other features or local
 * storage. Use cases and storages are singletons, so every consumer shares one instance and
 * whatever state it holds. The AnalyticsFeature* facades are factories rebuilt on each injection,
 * but they delegate to those same singletons. No definition runs when the module loads; each runs
 * on first request, so a missing binding such as UserFeature fails only then.
 */
package com.soldetix.android.feature.analytics.di

import android.content.Context
import com.soldetix.android.feature.analytics.AnalyticsFeature
import com.soldetix.android.feature.analytics.AnalyticsFeatureAccount
import com.soldetix.android.feature.analytics.AnalyticsFeatureAccountImpl
import com.soldetix.android.feature.analytics.AnalyticsFeatureBonuses
import com.soldetix.android.feature.analytics.AnalyticsFeatureBonusesImpl
import com.soldetix.android.feature.analytics.AnalyticsFeatureCalls
import com.soldetix.android.feature.analytics.AnalyticsFeatureCallsImpl
import com.soldetix.android.feature.analytics.AnalyticsFeatureCommon
import com.soldetix.android.feature.analytics.AnalyticsFeatureCommonImpl
import com.soldetix.android.feature.analytics.AnalyticsFeatureDebug
import com.soldetix.android.feature.analytics.AnalyticsFeatureDebugGpb
import com.soldetix.android.feature.analytics.AnalyticsFeatureDebugGpbImpl
import com.soldetix.android.feature.analytics.AnalyticsFeatureDebugImpl
import com.soldetix.android.feature.analytics.AnalyticsFeatureImpl
import com.soldetix.android.feature.analytics.AnalyticsFeatureIncomingCallPermissions
import com.soldetix.android.feature.analytics.AnalyticsFeatureIncomingCallPermissionsImpl
import com.soldetix.android.feature.analytics.AnalyticsFeaturePayments
import com.soldetix.android.feature.analytics.AnalyticsFeaturePaymentsImpl
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistrationImpl
import com.soldetix.android.feature.analytics.AnalyticsFeatureServices
import com.soldetix.android.feature.analytics.AnalyticsFeatureServicesImpl
import com.soldetix.android.feature.analytics.AnalyticsFeatureTopUp
import com.soldetix.android.feature.analytics.AnalyticsFeatureTopUpImpl
import com.soldetix.android.feature.analytics.AnalyticsFeatureWelcomeOffers
import com.soldetix.android.feature.analytics.AnalyticsFeatureWelcomeOffersImpl
import com.soldetix.android.feature.analytics.data.local.AccContactCountriesLocalStorage
import com.soldetix.android.feature.analytics.data.local.PaymentsTransactionsLocalStorage
import com.soldetix.android.feature.analytics.domain.HandleAccContactCountriesEventUseCase
import com.soldetix.android.feature.analytics.domain.HandleLogoutEventUseCase
import com.soldetix.android.feature.analytics.domain.HandlePayAddedToCartEventUseCase
import com.soldetix.android.feature.analytics.domain.HandlePayCompletedEventUseCase
import com.soldetix.android.feature.analytics.domain.HandleSignedUpEventUseCase
import com.soldetix.android.feature.analytics.domain.HandleStandardEventUseCase
import com.soldetix.android.feature.analytics.trackers.adjust.AdjustTracker
import com.soldetix.android.feature.analytics.trackers.appsflyer.AppsflyerTracker
import com.soldetix.android.feature.analytics.trackers.clevertap.CleverTapTracker
import com.soldetix.android.feature.analytics.trackers.facebook.FacebookTracker
import com.soldetix.android.feature.analytics.trackers.firebase.FirebaseTracker
import com.soldetix.android.feature.analytics.trackers.intercom.IntercomTracker
import com.soldetix.android.feature.analytics.trackers.internal.InternalTracker
import com.soldetix.android.feature.auth.data.AuthDataFeature
import com.soldetix.android.feature.incomingcallpermissions.IncomingCallPermissionsFeature
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.user.UserFeature
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

fun analyticsFeatureModule() = module {
    // The tracker types requested with get below are not declared in this block, so they must come
    // from this included module or another loaded one; otherwise the first definition that asks
    // for one fails when it is resolved.
    includes(trackersModule())

    // Every other use case and facade below receives this one instance. AdjustTracker is not in
    // this set, so events sent through this use case never reach it. setOf keeps insertion order,
    // so iteration follows the listed order. androidContext() needs the application context to
    // have been supplied when Koin started.
    single<HandleStandardEventUseCase> {
        HandleStandardEventUseCase(
            context = androidContext(),
            trackers = setOf(
                get<AppsflyerTracker>(),
                get<CleverTapTracker>(),
                get<FacebookTracker>(),
                get<FirebaseTracker>(),
                get<IntercomTracker>(),
                get<InternalTracker>(),
            )
        )
    }
    // Receives the shared standard-event instance and, separately, direct references to the
    // Facebook and Appsflyer trackers.
    single<HandlePayAddedToCartEventUseCase> {
        HandlePayAddedToCartEventUseCase(
            handleStandardEventUseCase = get<HandleStandardEventUseCase>(),
            facebookTracker = get<FacebookTracker>(),
            appsflyerTracker = get<AppsflyerTracker>(),
        )
    }
    // Has the widest dependencies of the use cases. It takes three trackers, UserFeature and
    // LegacySettingsFeature from other modules, and the transactions storage declared below.
    // Because that storage is a single, it is the same instance for the life of the container.
    single<HandlePayCompletedEventUseCase> {
        HandlePayCompletedEventUseCase(
            handleStandardEventUseCase = get<HandleStandardEventUseCase>(),
            facebookTracker = get<FacebookTracker>(),
            appsflyerTracker = get<AppsflyerTracker>(),
            cleverTapTracker = get<CleverTapTracker>(),
            userFeature = get<UserFeature>(),
            legacySettingsFeature = get<LegacySettingsFeature>(),
            localStorage = get<PaymentsTransactionsLocalStorage>(),
        )
    }
    single<HandleSignedUpEventUseCase> {
        HandleSignedUpEventUseCase(
            handleStandardEventUseCase = get<HandleStandardEventUseCase>(),
            appsflyerTracker = get<AppsflyerTracker>(),
            facebookTracker = get<FacebookTracker>(),
        )
    }
    // Besides the shared standard-event instance, holds InternalTracker directly; that tracker is
    // also one of the six inside the standard set.
    single<HandleLogoutEventUseCase> {
        HandleLogoutEventUseCase(
            handleStandardEventUseCase = get<HandleStandardEventUseCase>(),
            internalTracker = get<InternalTracker>(),
        )
    }
    // Needs PhoneNumberUtilsFeature from another module together with the contact-countries
    // storage below; it is the only use case here that takes no tracker directly.
    single<HandleAccContactCountriesEventUseCase> {
        HandleAccContactCountriesEventUseCase(
            phoneNumberUtilsFeature = get<PhoneNumberUtilsFeature>(),
            accContactCountriesLocalStorage = get<AccContactCountriesLocalStorage>(),
            handleStandardEventUseCase = get<HandleStandardEventUseCase>(),
        )
    }
    // These storages are declared after the use cases that need them. That works because Koin
    // resolves each get only when a definition is first created, not in declaration order. They
    // take Context through get<Context>(), which resolves the same application context as
    // androidContext().
    single<PaymentsTransactionsLocalStorage> {
        PaymentsTransactionsLocalStorage(get<Context>())
    }
    single<AccContactCountriesLocalStorage> {
        AccContactCountriesLocalStorage(get<Context>())
    }

    // Factory: each injection builds a new facade, but both use cases it receives are singletons,
    // so no tracking state is duplicated.
    factory<AnalyticsFeatureAccount> {
        AnalyticsFeatureAccountImpl(
            handleStandardEventUseCase = get<HandleStandardEventUseCase>(),
            handleLogoutEventUseCase = get<HandleLogoutEventUseCase>(),
        )
    }
    // One of two facades that read LegacySettingsFeature directly; the debug facade is the other.
    factory<AnalyticsFeatureCalls> {
        AnalyticsFeatureCallsImpl(
            handleStandardEventUseCase = get<HandleStandardEventUseCase>(),
            legacySettingsFeature = get<LegacySettingsFeature>(),
        )
    }
    factory<AnalyticsFeatureCommon> {
        AnalyticsFeatureCommonImpl(
            handleStandardEventUseCase = get<HandleStandardEventUseCase>(),
        )
    }
    factory<AnalyticsFeatureIncomingCallPermissions> {
        AnalyticsFeatureIncomingCallPermissionsImpl(
            handleStandardEventUseCase = get<HandleStandardEventUseCase>(),
        )
    }
    // Combines the generic use case with the add-to-cart and completed-payment use cases, all
    // three shared singletons.
    factory<AnalyticsFeaturePayments> {
        AnalyticsFeaturePaymentsImpl(
            handleStandardEventUseCase = get<HandleStandardEventUseCase>(),
            handlePayAddedToCartEventUseCase = get<HandlePayAddedToCartEventUseCase>(),
            handlePayCompletedEventUseCase = get<HandlePayCompletedEventUseCase>(),
        )
    }
    // Pulls in the sign-up and contact-countries use cases, so resolving this facade indirectly
    // requires PhoneNumberUtilsFeature and the contact-countries storage.
    factory<AnalyticsFeatureRegistration> {
        AnalyticsFeatureRegistrationImpl(
            handleStandardEventUseCase = get<HandleStandardEventUseCase>(),
            handleSignedUpEventUseCase = get<HandleSignedUpEventUseCase>(),
            handleAccContactCountriesEventUseCase = get<HandleAccContactCountriesEventUseCase>(),
        )
    }
    // Like the other thin facades below, it depends only on the standard-event singleton.
    factory<AnalyticsFeatureServices> {
        AnalyticsFeatureServicesImpl(
            handleStandardEventUseCase = get<HandleStandardEventUseCase>(),
        )
    }
    factory<AnalyticsFeatureBonuses> {
        AnalyticsFeatureBonusesImpl(
            handleStandardEventUseCase = get<HandleStandardEventUseCase>(),
        )
    }
    factory<AnalyticsFeatureDebugGpb> {
        AnalyticsFeatureDebugGpbImpl(
            handleStandardEventUseCase = get<HandleStandardEventUseCase>(),
        )
    }
    // Among the facades built on the standard use case, the only one that also needs Context and
    // IncomingCallPermissionsFeature.
    factory<AnalyticsFeatureDebug> {
        AnalyticsFeatureDebugImpl(
            handleStandardEventUseCase = get<HandleStandardEventUseCase>(),
            context = get<Context>(),
            legacySettingsFeature = get<LegacySettingsFeature>(),
            incomingCallPermissionsFeature = get<IncomingCallPermissionsFeature>(),
        )
    }
    factory<AnalyticsFeatureTopUp> {
        AnalyticsFeatureTopUpImpl(
            handleStandardEventUseCase = get<HandleStandardEventUseCase>(),
        )
    }
    // Thin facade over the shared standard-event use case.
    factory<AnalyticsFeatureWelcomeOffers> {
        AnalyticsFeatureWelcomeOffersImpl(
            handleStandardEventUseCase = get<HandleStandardEventUseCase>(),
        )
    }

    // Unlike every facade above, takes the trackers themselves rather than the use case. It is the
    // only definition that resolves AdjustTracker and AuthDataFeature. As a factory, each
    // injection builds a new instance over whatever scope the tracker bindings have.
    factory<AnalyticsFeature> {
        AnalyticsFeatureImpl(
            adjustTracker = get<AdjustTracker>(),
            appsflyerTracker = get<AppsflyerTracker>(),
            cleverTapTracker = get<CleverTapTracker>(),
            facebookTracker = get<FacebookTracker>(),
            firebaseTracker = get<FirebaseTracker>(),
            intercomTracker = get<IntercomTracker>(),
            internalTracker = get<InternalTracker>(),
            authDataFeature = get<AuthDataFeature>(),
            context = androidContext(),
        )
    }
}
