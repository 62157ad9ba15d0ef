/*
 * Routes the app's call-manager requests to the SIP layer. Registration goes to SipRegistration,
 * and call actions become SessionCommand or SessionSignal values dispatched to SessionController.
 * Debug and config calls act on the Linphone core when one exists. Registration decisions read the
 * current RegistrationState once inside a private coroutine scope, so those public calls return
 * before the work runs.
 */
package com.soldetix.android.feature.call.manager

import android.content.Context

import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.andorid.feature.call.manager.entity.CallAudioDevice
import com.soldetix.andorid.feature.call.manager.entity.RegistrationState
import com.soldetix.andorid.feature.call.manager.entity.ServiceFailureReason
import com.soldetix.andorid.feature.call.manager.entity.Session
import com.soldetix.andorid.feature.call.manager.entity.SipDebugSnapshot
import com.soldetix.android.feature.call.manager.linphone.LinphoneManager
import com.soldetix.android.feature.call.manager.linphone.applySipSettingsBool
import com.soldetix.android.feature.call.manager.linphone.setLinphoneConfigBool
import com.soldetix.android.feature.call.manager.linphone.toSipDebugSnapshot
import com.soldetix.android.feature.call.manager.service.CallService
import com.soldetix.android.feature.call.manager.session.SessionCommand
import com.soldetix.android.feature.call.manager.session.SessionController
import com.soldetix.android.feature.call.manager.session.SessionSignal
import com.soldetix.android.feature.call.manager.sip.SipClient
import com.soldetix.android.feature.call.manager.sip.SipRegistration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

internal class CallManagerFeatureImpl(
    private val context: Context,
    private val sipRegistration: SipRegistration,
    private val sipClient: SipClient,
    private val controller: SessionController,
    private val linphoneManager: LinphoneManager,
) : CallManagerFeature {
    /**
     * The supervisor job keeps one failed launch from cancelling the others. No dispatcher is
     * given, so launched work runs on Dispatchers.Default.
     */
    private val scope = CoroutineScope(SupervisorJob())

    override val session: Flow<Session> = controller.session

    /**
     * Runs at construction, so the controller is started before any dispatch or restore reaches
     * it.
     */
    init {
        controller.start()
    }

    /**
     * While the state is InProgress or Refreshing this does nothing, so repeated calls don't stack
     * requests. Successful goes through the cooldown check in refreshRegistration, and any other
     * state registers from scratch.
     */
    override fun registerOrRefresh() {
        val registrationStates = setOf(
            RegistrationState.InProgress,
            RegistrationState.Refreshing,
        )

        scope.launch {
            val state = sipRegistration.registrationState.first()

            if (registrationStates.contains(state)) return@launch

            if (state == RegistrationState.Successful) {
                refreshRegistration(shouldReapplySipSettings = false)
            } else {
                register()
            }
        }
    }

    override fun refreshRegistration(shouldReapplySipSettings: Boolean) {
        scope.launch {
            val state = sipRegistration.registrationState.first()
            val lastRegisteredDoneTime = sipRegistration.lastRegisteredDoneTime

            // True when registered more than 10 s ago, or whenever settings must be reapplied.
            // Example: Successful, last done 4 s ago, flag false gives false, so register() runs
            // instead.
            val needRefreshRegisterAndRegisterElseForce =
                (state.isSuccessfulRegistration() && hasRegistrationCooldownElapsed(
                    lastRegisteredDoneTime,
                    MIN_REGISTRATION_INTERVAL_IN_MILLISECONDS
                )) || shouldReapplySipSettings

            if (needRefreshRegisterAndRegisterElseForce) {
                sipRegistration.refreshRegistration(shouldReapplySipSettings)
            } else {
                register()
            }
        }
    }

    /**
     * Skips the state and cooldown checks and calls SipRegistration directly on the caller's
     * thread.
     */
    override fun forceRefreshRegistration(shouldReapplySipSettings: Boolean) {
        sipRegistration.forceRefreshRegistrationOrRegistry(shouldReapplySipSettings)
    }

    /**
     * Starts the call service, then forces a refresh without the cooldown check.
     */
    override fun wakeForIncomingPush() {
        CallService.startCallServiceForIncomingPush(context)
        forceRefreshRegistration(shouldReapplySipSettings = false)
    }

    override fun unregister() = sipRegistration.unregister()

    /**
     * Runs on the scope, so the caller does not wait for the reload.
     */
    override fun fullReloadSIP() {
        scope.launch {
            sipRegistration.fullReloadSIP()
        }
    }

    private fun register() {
        sipRegistration.register()
    }

    override fun placeCall(number: String, isA2aCall: Boolean) {
        CallService.startCallService(context)
        controller.dispatch(SessionCommand.PlaceCall(number, isA2aCall))
    }

    override fun holdActiveCall() {
        controller.dispatch(SessionCommand.Hold)
    }

    /**
     * Dispatches Resume, the counterpart of Hold.
     */
    override fun releaseActiveCall() {
        controller.dispatch(SessionCommand.Resume)
    }

    override fun terminateAllCalls() {
        controller.dispatch(SessionCommand.Terminate)
    }

    override fun acceptIncomingCall() {
        controller.dispatch(SessionCommand.Accept)
    }

    override fun sendDtmf(key: Char) {
        controller.dispatch(SessionCommand.SendDtmf(key))
    }

    override fun toggleMute() {
        controller.dispatch(SessionCommand.ToggleMute)
    }

    override fun changeAudioDevice(device: CallAudioDevice) {
        controller.dispatch(SessionCommand.ChangeAudioDevice(device))
    }

    /**
     * Returns the restored session's msisdn, or null when the controller has nothing to restore.
     */
    override fun restoreActiveCallStateIfExists(): String? {
        return controller.restore()?.msisdn
    }

    /**
     * Asks the SIP client directly, not the session state.
     */
    override fun hasActiveCall(): Boolean {
        return sipClient.hasActiveCall()
    }

    override fun onServiceStartResult(reason: ServiceFailureReason?) {
        controller.dispatch(SessionSignal.ServiceStartResult(reason = reason))
    }

    override fun onMainActivityCreate() {
        sipRegistration.onMainActivityCreate()
    }

    override fun onMainActivityDestroy() {
        sipRegistration.onMainActivityDestroy()
    }

    /**
     * Null when no Linphone core exists; in that case the two setters below do nothing.
     */
    override fun sipDebugSnapshot(): SipDebugSnapshot? {
        return linphoneManager.linphoneCore?.toSipDebugSnapshot()
    }

    override fun setLinphoneConfigBool(section: String, key: String, enabled: Boolean) {
        linphoneManager.linphoneCore?.setLinphoneConfigBool(section, key, enabled)
    }

    override fun applySipSettingsBool(settingKey: String, enabled: Boolean) {
        linphoneManager.linphoneCore?.applySipSettingsBool(settingKey, enabled)
    }
}
