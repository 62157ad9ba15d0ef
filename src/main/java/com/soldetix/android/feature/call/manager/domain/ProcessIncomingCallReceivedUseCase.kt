/*
 * Handles a newly received incoming call session by starting the foreground call service,
 * registering the caller's number with the telecom layer and recording two debug analytics events.
 * The lock and screen state is read once, and that value drives both the service's full-screen
 * choice and the analytics path label.
 */
package com.soldetix.android.feature.call.manager.domain

import android.content.Context
import com.soldetix.andorid.feature.call.manager.entity.Session
import com.soldetix.android.feature.analytics.AnalyticsFeatureDebug
import com.soldetix.android.feature.call.manager.service.CallService
import com.soldetix.android.feature.call.manager.telecom.IncomingCallTelecom

/**
 * Handles a new incoming call session: starts [CallService] and registers the call with [IncomingCallTelecom].
 */
class ProcessIncomingCallReceivedUseCase(
    private val context: Context,
    private val getAppStateUseCase: GetAppStateUseCase,
    private val incomingCallTelecom: IncomingCallTelecom,
    private val analyticsFeatureDebug: AnalyticsFeatureDebug,
) {

    operator fun invoke(session: Session) {
        val msisdn = session.remote.msisdn
        val isA2a = session.remote.isA2aCall
        val sessionId = session.id
        // This single reading decides both the full-screen presentation and the logged path, so
        // the two can never disagree.
        val isScreenLockedOrOff = getAppStateUseCase.isScreenLockedOrOff()
        CallService.startCallServiceForIncomingCall(
            context = context,
            number = msisdn,
            isA2aCall = isA2a,
            useFullScreenIntent = isScreenLockedOrOff,
        )
        // The telecom layer receives only the number, not the A2A flag or the session id.
        incomingCallTelecom.addIncomingCall(msisdn)
        analyticsFeatureDebug.debugIncomingCall(sessionId, "received", "service_started")
        analyticsFeatureDebug.debugIncomingCall(
            sessionId,
            "received",
            if (isScreenLockedOrOff) "lock_screen_fullscreen_path" else "background_notification_path",
        )
    }
}
