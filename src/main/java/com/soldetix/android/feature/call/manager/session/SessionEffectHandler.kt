/*
 * Carries out SessionEffect values by routing each one to the SIP client, the Telecom
 * incoming-call helper, recents, the user feature, analytics or the incoming-call use case. handle
 * is the single dispatch point and calls each collaborator directly, except RefreshUser, which is
 * launched in backgroundScope. Analytics effects go through track, which splits them between two
 * analytics collaborators.
 */
package com.soldetix.android.feature.call.manager.session

import com.soldetix.android.feature.analytics.AnalyticsFeatureCalls
import com.soldetix.android.feature.call.manager.analytics.CallAnalyticsManager
import com.soldetix.android.feature.call.manager.domain.ProcessIncomingCallReceivedUseCase
import com.soldetix.android.feature.call.manager.sip.SipClient
import com.soldetix.android.feature.call.manager.telecom.IncomingCallTelecom
import com.soldetix.android.feature.recents.RecentsFeature
import com.soldetix.android.feature.user.UserFeature
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SessionEffectHandler(
    private val sipClient: SipClient,
    private val recentsFeature: RecentsFeature,
    private val userFeature: UserFeature,
    private val callAnalyticsManager: CallAnalyticsManager,
    private val analyticsFeatureCalls: AnalyticsFeatureCalls,
    private val processIncomingCallReceived: ProcessIncomingCallReceivedUseCase,
    private val incomingCallTelecom: IncomingCallTelecom,
    private val backgroundScope: CoroutineScope,
) {

    /**
     * The when covers every SessionEffect variant without an else branch, so a new variant does
     * not compile until it is routed here.
     */
    fun handle(effect: SessionEffect) {
        when (effect) {
            is SessionEffect.PlaceCall -> sipClient.place(effect.msisdn, effect.isA2aCall)
            SessionEffect.AcceptCall -> {
                // Telecom-side ringing is released before the SIP call is accepted.
                incomingCallTelecom.releaseIncomingCall()
                sipClient.accept()
            }

            // The SIP call is terminated before the Telecom incoming call is disconnected;
            // SaveRecentEnded also reaches disconnectIncomingCall, so both paths clear it.
            SessionEffect.TerminateCalls -> {
                sipClient.terminate()
                incomingCallTelecom.disconnectIncomingCall()
            }

            SessionEffect.HoldCall -> sipClient.hold()
            SessionEffect.ResumeCall -> sipClient.resume()
            SessionEffect.ToggleMute -> sipClient.toggleMute()
            is SessionEffect.SwitchAudioDevice -> sipClient.switchAudioDevice(effect.device)
            is SessionEffect.SendDtmf -> sipClient.sendDtmf(effect.char)
            SessionEffect.StartStatsTicker -> sipClient.startStatsTicker()
            SessionEffect.StopStatsTicker -> sipClient.stopStatsTicker()

            is SessionEffect.SaveRecentStarted -> recentsFeature.saveCallStarted(effect.session)
            is SessionEffect.SaveRecentEnded -> {
                // Ending a call clears the Telecom incoming call as well as saving the recents
                // entry.
                recentsFeature.saveCallEnded(effect.session)
                incomingCallTelecom.disconnectIncomingCall()
            }

            // Launched in backgroundScope so handle returns without waiting for the refresh; a
            // failure surfaces in that scope, not to the caller.
            SessionEffect.RefreshUser -> backgroundScope.launch { userFeature.forceRefresh() }
            is SessionEffect.Track -> track(effect.event)
            is SessionEffect.IncomingCallArrived -> {
                processIncomingCallReceived(effect.session)
            }
        }
    }

    /**
     * CallStartFailed goes to the feature-level analytics with its error code converted by
     * toString, while the hold and end events go to CallAnalyticsManager, keyed by call id or by
     * the whole session.
     */
    private fun track(event: CallAnalyticsEvent) {
        when (event) {
            is CallAnalyticsEvent.CallStartFailed -> analyticsFeatureCalls.callStartFailed(
                event.error.code.toString(),
                event.error.reason,
            )

            is CallAnalyticsEvent.HoldInFirst5s -> callAnalyticsManager.trackCallHoldInFirst5Seconds(event.callId)
            is CallAnalyticsEvent.EndedWhileOnHold -> callAnalyticsManager.trackCallEndedWhileOnHold(event.callId)
            is CallAnalyticsEvent.CallEnded -> callAnalyticsManager.processCallEnd(event.session)
        }
    }
}
