/*
 * Declares the calling contract the app drives: activity lifecycle hooks, placing, holding,
 * accepting and ending calls, DTMF, SIP registration control, audio routing and settings changes.
 * Session state is offered as a flow alongside commands that mostly return Unit, so callers
 * observe it rather than get it back from each call.
 */
package com.soldetix.andorid.feature.call.manager

import com.soldetix.andorid.feature.call.manager.entity.CallAudioDevice
import com.soldetix.andorid.feature.call.manager.entity.ServiceFailureReason
import com.soldetix.andorid.feature.call.manager.entity.Session
import com.soldetix.andorid.feature.call.manager.entity.SipDebugSnapshot
import kotlinx.coroutines.flow.Flow

interface CallManagerFeature {
    fun onMainActivityCreate()
    fun onMainActivityDestroy()
    fun placeCall(number: String, isA2aCall: Boolean)
    fun sendDtmf(key: Char)
    fun holdActiveCall()
    fun acceptIncomingCall()
    fun releaseActiveCall()
    fun hasActiveCall(): Boolean
    fun toggleMute()
    fun terminateAllCalls()
    fun restoreActiveCallStateIfExists(): String?
    fun refreshRegistration(shouldReapplySipSettings: Boolean)
    fun forceRefreshRegistration(shouldReapplySipSettings: Boolean)
    fun fullReloadSIP()
    fun registerOrRefresh()
    fun unregister()
    fun changeAudioDevice(device: CallAudioDevice)
    fun wakeForIncomingPush()
    fun sipDebugSnapshot(): SipDebugSnapshot?
    fun onServiceStartResult(reason: ServiceFailureReason?)
    /**
     * Unlike the Unit-returning commands, this gives callers a stream of Session values to
     * observe.
     */
    val session: Flow<Session>
    fun applySipSettingsBool(settingKey:String,enabled:Boolean)
    fun setLinphoneConfigBool(section: String, key: String, enabled: Boolean)


}
