/*
 * Lists, as a closed set, every side effect that SessionEffectHandler.handle carries out: SIP call
 * control, saving recents, refreshing the user, analytics events and incoming-call processing.
 * Because the type is sealed and the handler's when has no else branch, adding a variant here
 * forces a matching branch there.
 */
package com.soldetix.android.feature.call.manager.session

import com.soldetix.andorid.feature.call.manager.entity.CallAudioDevice
import com.soldetix.andorid.feature.call.manager.entity.Session

sealed interface SessionEffect {
    data class PlaceCall(val msisdn: String, val isA2aCall: Boolean) : SessionEffect
    data object AcceptCall : SessionEffect
    data object TerminateCalls : SessionEffect
    data object HoldCall : SessionEffect
    data object ResumeCall : SessionEffect
    data object ToggleMute : SessionEffect
    data class SwitchAudioDevice(val device: CallAudioDevice) : SessionEffect
    data class SendDtmf(val char: Char) : SessionEffect
    /**
     * Paired with StopStatsTicker; both map straight onto SipClient.
     */
    data object StartStatsTicker : SessionEffect
    data object StopStatsTicker : SessionEffect

    data class SaveRecentStarted(val session: Session) : SessionEffect
    data class SaveRecentEnded(val session: Session) : SessionEffect
    data object RefreshUser : SessionEffect

    data class Track(val event: CallAnalyticsEvent) : SessionEffect

    data class IncomingCallArrived(val session: Session) : SessionEffect
}
