/*
 * Adapts a legacy Linphone wrapper to the SipClient and SipRegistration interfaces. Commands are
 * mostly delegated to LegacyLinphoneManager, while engine callbacks arrive through the inner
 * CoreListener and become a registration StateFlow and a replaying stream of CallSnapshot values.
 * The Core reference is set only when configure reports success, so call lookups return null until
 * register or the not-registered refresh path has succeeded. The dialed number and A2A flag are
 * held from place until the Released callback. Snapshots are emitted on state changes, mute
 * toggles, restores and failed starts, and once a second while the stats ticker runs.
 */
package com.soldetix.android.feature.call.manager.linphone

import com.soldetix.andorid.feature.call.manager.entity.CallAudioDevice
import com.soldetix.andorid.feature.call.manager.entity.RegistrationState
import com.soldetix.android.base.common.utils.leaveOnlyDigits
import com.soldetix.android.feature.call.manager.domain.GetIdForLinphoneCallUseCase
import com.soldetix.android.feature.call.manager.linphone.audio.toCallAudioDevice
import com.soldetix.android.feature.call.manager.linphone.legacy.LegacyLinphoneManager
import com.soldetix.android.feature.call.manager.linphone.legacy.utils.Log
import com.soldetix.android.feature.call.manager.linphone.statistics.LinphoneStatisticsManager
import com.soldetix.android.feature.call.manager.sip.CallPhase
import com.soldetix.android.feature.call.manager.sip.CallSnapshot
import com.soldetix.android.feature.call.manager.sip.SipClient
import com.soldetix.android.feature.call.manager.sip.SipRegistration

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map

import org.linphone.core.Account
import org.linphone.core.AudioDevice
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub

import timber.log.Timber

private const val TAG_LINPHONE_INIT_TEST = "LINPHONE_INIT_TEST"
private const val TAG_CALL_END = "call_end"

private const val TIMER_INTERVAL = 1000L

// Prefix for usernames sent to Linphone for A2A calls.
private const val A2A_SIP_USERNAME_PREFIX = "l"

class LinphoneManager(
    private val legacyLinphoneManager: LegacyLinphoneManager,
    private val statisticsManager: LinphoneStatisticsManager,
    private val getIdForLinphoneCallUseCase: GetIdForLinphoneCallUseCase
) : SipClient, SipRegistration {

    /**
     * Carries the Core produced by configure; the success callbacks adopt it through
     * swapLinphoneCore before refreshing registers.
     */
    data class ConfigurationResult(
        val core: Core
    )

    /**
     * Starts as None, is overwritten by every account registration callback and is reset to None
     * by fullReloadSIP.
     */
    private val _registrationState = MutableStateFlow(RegistrationState.None)
    /**
     * A replay of 1 gives late collectors the latest snapshot. The 16 extra slots let tryEmit
     * succeed without suspending while collectors lag; if slow collectors fill the buffer, tryEmit
     * returns false and that snapshot is dropped.
     */
    private val _callSnapshots = MutableSharedFlow<CallSnapshot>(replay = 1, extraBufferCapacity = 16)
    /**
     * Runs on the Main dispatcher with a SupervisorJob, so a failure in one launched block does
     * not cancel the ticker or other launched work.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Non-null while the ticker loop exists; startStatsTicker checks it so that a second start
     * does nothing.
     */
    private var statsTickerJob: Job? = null

    override val registrationState: StateFlow<RegistrationState> = _registrationState.asStateFlow()
    override val callEvents: Flow<CallSnapshot> = _callSnapshots.asSharedFlow()
    /**
     * Each emission of the legacy flow is re-mapped, converting every Linphone device to
     * CallAudioDevice.
     */
    override val availableAudioDevices: Flow<List<CallAudioDevice>> =
        legacyLinphoneManager.getAvailableAudioDevicesFlow().map { list -> list.map { it.toCallAudioDevice() } }
    override val currentAudioDevice: Flow<CallAudioDevice?> =
        legacyLinphoneManager.getCurrentAudioDeviceFlow().map { it?.toCallAudioDevice() }

    /**
     * Assigned only through swapLinphoneCore and null until a configure success callback has run.
     */
    internal var linphoneCore: Core? = null
        private set

    /**
     * Epoch milliseconds of the last Ok registration; 0 if no registration has succeeded or after
     * fullReloadSIP.
     */
    private var registeredDoneTime: Long = 0L

    /**
     * Lets outgoing snapshots report the number and A2A flag as passed to place, rather than
     * values parsed from the remote address.
     */
    private var currentCallOriginalNumber: String? = null
    private var currentCallIsA2aCall: Boolean = false

    override val lastRegisteredDoneTime: Long
        get() = registeredDoneTime

    /**
     * Registration is refreshed only from the success callback, after the new Core is adopted;
     * incoming calls reach this class only through coreListener, so the incoming-call callback is
     * empty.
     */
    override fun register() {
        Timber.tag(TAG_LINPHONE_INIT_TEST)
            .d("LinphoneManager.register: start configure + refreshRegisters on success")
        Log.d("testPSTNtoApp. LinphoneManager. launching register from own register")
        legacyLinphoneManager.configure(
            coreListener = coreListener,
            onIncomingCallReceived = {
            },
            onConfigurationResult = { result ->
                Timber.tag(TAG_LINPHONE_INIT_TEST)
                    .d("LinphoneManager.register: onConfigurationResult — set linphoneCore + refreshRegisters()")
                swapLinphoneCore(result.core)
                result.core.refreshRegisters()
            }
        )
    }

    override fun unregister() {
        // Launched on the Main scope, so this returns before the legacy unregister runs.
        scope.launch {
            Timber.tag(TAG_LINPHONE_INIT_TEST).d("LinphoneManager.unregister: launch")
            legacyLinphoneManager.unregister()
        }
    }

    override fun toggleMute() {
        legacyLinphoneManager.toggleMute()
        // Re-emits so that collectors get a snapshot whose micEnabled is re-read after the toggle;
        // nothing is emitted when there is no current call.
        linphoneCore?.currentCall?.let { _callSnapshots.tryEmit(buildSnapshot(it)) }
    }

    override fun sendDtmf(tone: Char) {
        legacyLinphoneManager.sendDtmf(tone)
    }

    override fun place(msisdn: String, isA2aCall: Boolean) {
        currentCallOriginalNumber = msisdn
        currentCallIsA2aCall = isA2aCall
        val result = legacyLinphoneManager.makeAudioCall(msisdn, isA2aCall)
        when (result) {
            is MakeCallResult.Success -> Unit
            is MakeCallResult.Error -> {
                // MakeCallResult.Error carries no Call to snapshot, so the failure is published as
                // a hand-built Error snapshot with an empty id, zero duration and the
                // CallStartError code and reason.
                _callSnapshots.tryEmit(
                    CallSnapshot(
                        id = "",
                        phase = CallPhase.Error,
                        msisdn = msisdn,
                        isIncoming = false,
                        isA2aCall = isA2aCall,
                        micEnabled = true,
                        quality = null,
                        startEpochSec = null,
                        durationSec = 0,
                        errorCode = result.error.code,
                        errorReason = result.error.reason
                    )
                )
            }
        }
    }

    override fun accept() {
        acceptIncomingCall()
    }

    override fun terminate() {
        terminateAllCalls()
    }

    override fun hold() {
        holdActiveCall()
    }

    override fun resume() {
        resumeActiveCall()
    }

    override fun switchAudioDevice(device: CallAudioDevice) {
        switchToAudioDevice(device)
    }

    override fun startStatsTicker() {
        // A repeated start is ignored; stopStatsTicker must run before the loop can be started
        // again.
        if (statsTickerJob != null) return
        statsTickerJob = scope.launch {
            while (isActive) {
                // Every second, if a call is current, the statistics advance one iteration and a
                // snapshot with the new quality and bandwidth values is emitted. Without a call
                // the loop idles but keeps running.
                val call = linphoneCore?.currentCall
                if (call != null) {
                    statisticsManager.iterate()
                    _callSnapshots.tryEmit(buildSnapshot(call))
                }
                delay(1_000L)
            }
        }
    }

    override fun stopStatsTicker() {
        // Clearing the job after cancelling it lets a later startStatsTicker launch a fresh loop.
        statsTickerJob?.cancel()
        statsTickerJob = null
    }

    override fun restoreActiveCall(): CallSnapshot? {
        // Returns null without emitting when there is no Core or no current call; otherwise the
        // same snapshot is both emitted and returned.
        val call = linphoneCore?.currentCall ?: return null
        val snapshot = buildSnapshot(call)
        _callSnapshots.tryEmit(snapshot)
        return snapshot
    }

    override fun hasActiveCall(): Boolean {
        Timber.tag(TAG_CALL_END).d("LinphoneManager.hasActiveCall request")
        // True if the Core has a current call; otherwise, including before any Core is set, the
        // answer comes from the legacy manager's active or incoming check.
        return linphoneCore?.currentCall != null || legacyLinphoneManager.hasActiveOrIncomingCall()
    }

    override fun refreshRegistration(shouldReapplySipSettings: Boolean) {
        // Runs asynchronously, so the caller returns before the legacy refresh happens.
        scope.launch {
            Timber.tag(TAG_LINPHONE_INIT_TEST)
                .d("LinphoneManager.refreshRegistration: shouldReapplySipSettings=$shouldReapplySipSettings")
            legacyLinphoneManager.refreshRegistration(
                shouldReapplySipSettings = shouldReapplySipSettings,
                coreListener = coreListener
            )
        }
    }

    override fun forceRefreshRegistrationOrRegistry(shouldReapplySipSettings: Boolean) {
        scope.launch {
            Timber.tag(TAG_LINPHONE_INIT_TEST)
                .d("LinphoneManager.forceRefreshRegistrationOrRegistry: shouldReapply=$shouldReapplySipSettings registrationState=${registrationState.value}")
            Log.d("testPSTNtoApp. LinphoneManager. Starting forceRefreshRegistrationOrRegistry")
            // The branch depends on the state at the moment the coroutine runs. Successful forces
            // a refresh of the existing registration; None, InProgress, Failed, Cleared or
            // Refreshing takes the same configure path as register.
            if (registrationState.value == RegistrationState.Successful) {
                Timber.tag(TAG_LINPHONE_INIT_TEST)
                    .d("LinphoneManager.forceRefresh: already registered — forceRefreshRegistration")
                Log.d("testPSTNtoApp. LinphoneManager. Already registered. Starting forceRefreshRegistration")
                legacyLinphoneManager.forceRefreshRegistration(
                    shouldReapplySipSettings = shouldReapplySipSettings,
                    coreListener = coreListener
                )
            } else {
                Timber.tag(TAG_LINPHONE_INIT_TEST)
                    .d("LinphoneManager.forceRefresh: not registered — full configure path")
                Log.d("testPSTNtoApp. LinphoneManager. Not registered. Starting register")
                legacyLinphoneManager.configure(
                    coreListener = coreListener,
                    onIncomingCallReceived = { },
                    onConfigurationResult = { result ->
                        Timber.tag(TAG_LINPHONE_INIT_TEST)
                            .d("LinphoneManager.forceRefresh: configure success — set core + refreshRegisters")
                        swapLinphoneCore(result.core)
                        result.core.refreshRegisters()
                    }
                )
            }
        }
    }

    override suspend fun fullReloadSIP() {
        // Both are cleared before the reload, so registrationState reads None until the engine
        // reports a new state.
        registeredDoneTime = 0L
        _registrationState.value = RegistrationState.None
        legacyLinphoneManager.fullReloadSIP(coreListener = coreListener)
    }

    override fun onMainActivityCreate() {
        legacyLinphoneManager.onMainActivityCreate()
    }

    override fun onMainActivityDestroy() {
        legacyLinphoneManager.onMainActivityDestroy()
    }

    fun terminateAllCalls() {
        legacyLinphoneManager.terminateAllCalls()
    }

    fun switchToAudioDevice(device: CallAudioDevice) {
        legacyLinphoneManager.switchToAudioDevice(device)
    }

    /**
     * One listener instance is passed to every configure and refresh call, which lets
     * swapLinphoneCore detach it from an old Core by identity.
     */
    internal val coreListener = CoreListener()

    fun acceptIncomingCall() {
        legacyLinphoneManager.acceptIncomingCall()
    }

    fun holdActiveCall() {
        legacyLinphoneManager.holdCall()
    }

    fun resumeActiveCall() {
        legacyLinphoneManager.resumeCall()
    }

    internal fun swapLinphoneCore(newCore: Core) {
        // The listener is removed only from a different previous Core; passing the same Core again
        // leaves it attached. Nothing here adds the listener to the new Core.
        linphoneCore?.takeIf { it !== newCore }?.removeListener(coreListener)
        linphoneCore = newCore
    }

    /**
     * The phase defaults to the mapped call state, or to Dialing when toCallPhase returns null.
     */
    private fun buildSnapshot(
        call: Call,
        phase: CallPhase = call.state.toCallPhase() ?: CallPhase.Dialing
    ): CallSnapshot {
        val remote = call.remoteAddress.username
        val isIncoming = call.dir == Call.Dir.Incoming
        // Only incoming calls use this prefix test to set the A2A flag; outgoing calls use the
        // flag stored by place.
        val hasLPrefix = remote?.startsWith("l") == true

        val callId = getIdForLinphoneCallUseCase(call = call)

        // Incoming numbers always come from the remote username. Outgoing numbers prefer the
        // number stored by place and fall back to the username, so a null username with no stored
        // number gives "UNKNOWN".
        val msisdn = if (isIncoming) {
            remote.normalizeMsisdn()
        } else {
            currentCallOriginalNumber ?: remote.normalizeMsisdn()
        }

        val isA2a = if (isIncoming) hasLPrefix else currentCallIsA2aCall

        // The quality score and bandwidths are null until the statistics manager has iterated at
        // least once, while the quality value is read regardless.
        val statsPresent = statisticsManager.iterations > 0
        return CallSnapshot(
            id = callId,
            phase = phase,
            msisdn = msisdn,
            isIncoming = isIncoming,
            isA2aCall = isA2a,
            micEnabled = legacyLinphoneManager.microphoneIsEnabled.value,
            quality = statisticsManager.activeCallQuality.value,
            qualityScore = statisticsManager.averageQuality().takeIf { statsPresent },
            uploadBandwidth = statisticsManager.getUpload().takeIf { statsPresent },
            downloadBandwidth = statisticsManager.getDownload().takeIf { statsPresent },
            errorCode = call.errorInfo.protocolCode,
            errorReason = call.errorInfo.reason.name,
            startEpochSec = call.callLog.startDate.takeIf { it > 0 },
            durationSec = call.duration
        )
    }

    /**
     * Returns "UNKNOWN" for a null username or when leaveOnlyDigits yields null. Otherwise it
     * strips one leading "l" and prefixes the result with "+".
     */
    private fun String?.normalizeMsisdn(): String {
        if (this == null) return "UNKNOWN"
        val withoutPrefix = removePrefix("l")
        val digits = withoutPrefix.leaveOnlyDigits() ?: return "UNKNOWN"
        return "+$digits"
    }

    inner class CoreListener : CoreListenerStub() {
        override fun onAccountRegistrationStateChanged(
            core: Core,
            account: Account,
            state: org.linphone.core.RegistrationState?,
            message: String
        ) {
            super.onAccountRegistrationStateChanged(core, account, state, message)
            Timber.tag(TAG_LINPHONE_INIT_TEST).d(
                "onAccountRegistrationStateChanged: state=$state message=$message identity=${account.params.identityAddress?.asString()}"
            )
            // Every callback overwrites the state, so registrationState follows the most recent
            // account event from any account.
            _registrationState.value = state.toRegistrationState()
            if (state == org.linphone.core.RegistrationState.Ok) {
                // Only Ok updates the timestamp; a later Failed or Cleared state keeps the
                // previous value.
                registeredDoneTime = System.currentTimeMillis()
                Timber.tag(TAG_LINPHONE_INIT_TEST)
                    .d("onAccountRegistrationStateChanged: Ok — lastRegisteredDoneTime updated")
            }
        }

        override fun onCallStateChanged(core: Core, call: Call, state: Call.State?, message: String) {
            super.onCallStateChanged(core, call, state, message)
            Timber.tag(TAG_CALL_END).d("LinphoneManager.onCallStateChanged. state: $state, message:$message, call:$call")
            Log.d("testPSTNtoApp. onCallStateChanged. state:$state")

            // States without a phase emit nothing but are still forwarded to the legacy manager.
            val phase = state.toCallPhase()
            if (phase != null) {
                _callSnapshots.tryEmit(buildSnapshot(call, phase))
            }

            // Forward to legacy manager
            state?.let { legacyLinphoneManager.onCallStateChanged(call, it) }

            // Reset stored call data once the call is released
            if (state == Call.State.Released) {
                // The reset comes after the Released snapshot is built, so the final Ended
                // snapshot still carries the dialed number and flag.
                currentCallOriginalNumber = null
                currentCallIsA2aCall = false
            }
        }

        /**
         * Audio device events are only forwarded; callers see devices through the legacy flows
         * mapped in availableAudioDevices and currentAudioDevice.
         */
        override fun onAudioDevicesListUpdated(core: Core) {
            super.onAudioDevicesListUpdated(core)
            legacyLinphoneManager.onAudioDevicesListUpdated()
        }

        override fun onAudioDeviceChanged(core: Core, audioDevice: AudioDevice) {
            super.onAudioDeviceChanged(core, audioDevice)
            legacyLinphoneManager.onAudioDeviceChanged(audioDevice)
        }
    }
}
