/*
 * Registers the call manager's dependencies as a Koin module. Use cases are factories, so each
 * injection gets a new instance. Managers, the session pieces and the feature implementation are
 * singletons shared by everyone who injects them. Koin resolves constructor arguments by type when
 * an instance is requested, so the order of the declarations does not matter.
 */
package com.soldetix.android.feature.call.manager.di

import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.android.feature.call.manager.CallManagerFeatureImpl
import com.soldetix.android.feature.call.manager.analytics.CallAnalyticsManager
import com.soldetix.android.feature.call.manager.domain.GetAppStateUseCase
import com.soldetix.android.feature.call.manager.domain.GetHasActiveGsmCallUseCase
import com.soldetix.android.feature.call.manager.domain.GetIdForLinphoneCallUseCase
import com.soldetix.android.feature.call.manager.domain.ProcessIncomingCallReceivedUseCase
import com.soldetix.android.feature.call.manager.linphone.LinphoneManager
import com.soldetix.android.feature.call.manager.linphone.audio.AudioHelper
import com.soldetix.android.feature.call.manager.linphone.legacy.LegacyLinphoneConfigurationCoordinator
import com.soldetix.android.feature.call.manager.linphone.legacy.LegacyLinphoneConfigurator
import com.soldetix.android.feature.call.manager.linphone.legacy.LegacyLinphoneManager
import com.soldetix.android.feature.call.manager.linphone.statistics.LinphoneStatisticsManager
import com.soldetix.android.feature.call.manager.service.notification.NotificationManager
import com.soldetix.android.feature.call.manager.session.PreconditionProvider
import com.soldetix.android.feature.call.manager.session.SessionController
import com.soldetix.android.feature.call.manager.session.SessionEffectHandler
import com.soldetix.android.feature.call.manager.session.SessionReducer
import com.soldetix.android.feature.call.manager.sip.SipClient
import com.soldetix.android.feature.call.manager.sip.SipRegistration
import com.soldetix.android.feature.call.manager.telecom.IncomingCallTelecom
import com.soldetix.android.feature.call.ui.domain.CheckPermissionsUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.module

fun callManagerModule() = module {

    // factoryOf builds a fresh instance on every get(), filling the constructor parameters from
    // the graph.
    factoryOf(::GetHasActiveGsmCallUseCase)
    factoryOf(::GetIdForLinphoneCallUseCase)
    factoryOf(::GetAppStateUseCase)
    factoryOf(::ProcessIncomingCallReceivedUseCase)
    factoryOf(::CheckPermissionsUseCase)

    singleOf(::AudioHelper)
    singleOf(::CallAnalyticsManager)
    singleOf(::LinphoneStatisticsManager)

    singleOf(::LegacyLinphoneConfigurator)
    singleOf(::LegacyLinphoneConfigurationCoordinator)
    singleOf(::LegacyLinphoneManager)
    // The bind calls make requests for SipClient or SipRegistration return this same
    // LinphoneManager singleton, not separate objects.
    singleOf(::LinphoneManager) {
        bind<SipClient>()
        bind<SipRegistration>()
    }

    singleOf(::NotificationManager)

    singleOf(::IncomingCallTelecom)

    singleOf(::SessionReducer)
    singleOf(::PreconditionProvider)
    // This is declared by hand instead of with singleOf so the handler gets its own coroutine
    // scope. Every other argument is still resolved by Koin by type.
    single {
        // SupervisorJob stops one failed child coroutine from cancelling the scope and its
        // siblings. Dispatchers.IO runs the work on the IO pool. Because the definition is single,
        // the scope is created once and nothing here cancels it.
        SessionEffectHandler(
            sipClient = get(),
            recentsFeature = get(),
            userFeature = get(),
            callAnalyticsManager = get(),
            analyticsFeatureCalls = get(),
            processIncomingCallReceived = get(),
            incomingCallTelecom = get(),
            backgroundScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        )
    }
    singleOf(::SessionController)

    // Other modules see this implementation only through the CallManagerFeature interface.
    singleOf(::CallManagerFeatureImpl) { bind<CallManagerFeature>() }
}
