/*
 * Wraps a Linphone Core to place, accept, hold, resume and end audio calls, send DTMF, toggle the
 * microphone and refresh SIP registration. configure must run first: the coordinator's callback
 * stores the Core, the address factory, the Handler and the SIP settings, and most other methods
 * read those fields. Linphone call-state events enter through onCallStateChanged, which keeps
 * currentCall pointing at the call being handled, stops or plays connecting, ringing and
 * disconnect sounds, switches audio modes through LegacyAudioUtils and starts or completes
 * statistics. Wherever this class sets the Core's microphone flag, it also copies the value into
 * microphoneIsEnabled. Registration refreshes all pass through doRefreshRegistration, which a
 * progress flag guards against re-entry.
 */
package com.soldetix.android.feature.call.manager.linphone.legacy

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Vibrator
import com.soldetix.andorid.feature.call.manager.entity.CallAudioDevice
import com.soldetix.andorid.feature.call.manager.entity.CallStartError
import com.soldetix.android.base.common.utils.leaveOnlyDigits
import com.soldetix.android.feature.call.manager.analytics.CallAnalyticsManager
import com.soldetix.android.feature.call.manager.analytics.ConfigurationError
import com.soldetix.android.feature.call.manager.linphone.LinphoneManager
import com.soldetix.android.feature.call.manager.linphone.MakeCallResult
import com.soldetix.android.feature.call.manager.linphone.audio.toSpeakerType
import com.soldetix.android.feature.call.manager.linphone.audio.AudioHelper
import com.soldetix.android.feature.call.manager.linphone.audio.SpeakerType
import com.soldetix.android.feature.call.manager.linphone.legacy.utils.LegacyAudioUtils
import com.soldetix.android.feature.call.manager.linphone.legacy.utils.Log
import com.soldetix.android.sip.MicGain
import com.soldetix.android.feature.call.manager.linphone.statistics.LinphoneStatisticsManager
import com.soldetix.android.feature.legacy.api.LegacySettingsFeature
import com.soldetix.android.feature.legacy.api.entity.SIPSettings
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.linphone.core.AudioDevice
import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.Factory
import org.linphone.core.LogLevel
import timber.log.Timber

/**
 * Legacy Linphone-based call manager.
 *
 * ## Overview
 * Delegates Linphone [Core] configuration to [LegacyLinphoneConfigurationCoordinator] and exposes
 * call control (make, accept, hold, resume, DTMF, mute). Also refreshes SIP registration.
 *
 * ## Core init pipeline
 * 1. [configure] → [LegacyLinphoneConfigurationCoordinator] configures the Linphone Core
 * 2. Core is ready to make/receive calls
 *
 * ## SIP registration
 * Refreshed via [refreshRegistration] / [forceRefreshRegistration].
 */
class LegacyLinphoneManager(
    private val context: Context,
    private val legacyLinphoneConfigurator: LegacyLinphoneConfigurator,
    private val configurationCoordinator: LegacyLinphoneConfigurationCoordinator,
    private val audioHelper: AudioHelper,
    private val legacySettingsFeature: LegacySettingsFeature,
    private val statisticsManager: LinphoneStatisticsManager,
    private val callAnalyticsManager: CallAnalyticsManager,
) {
    // ─────────────────────────────────────────────────────────────────────────
    // State flows
    // ─────────────────────────────────────────────────────────────────────────

    private val _microphoneIsEnabled = MutableStateFlow(false)
    /**
     * Read-only view of the microphone state. It stays false until a configuration callback copies
     * the Core's actual flag into it.
     */
    val microphoneIsEnabled: StateFlow<Boolean> = _microphoneIsEnabled.asStateFlow()

    // ─────────────────────────────────────────────────────────────────────────
    // Internal call references
    // ─────────────────────────────────────────────────────────────────────────

    // Ядро лінфона, отримане від координатора конфігурації.
    private lateinit var lc: Core
    // Фабрика адрес і рядків, які використовуються для
    // створення адрес з строк.
    private var lcFactory: Factory? = null
    /**
     * The call that hold, resume, DTMF and accept act on. It is set by a successful invite or by
     * IncomingReceived. On Released it moves to another live call, or becomes null when none
     * remains.
     */
    private var currentCall: Call? = null  // current active call (incoming or outgoing)

    // Хендлер, отриманий від координатора конфігурації.
    private lateinit var handler: Handler

    /**
     * Used by makeAudioCall to build the invite URI. doRefreshRegistration checks that it is
     * initialized before refreshing.
     */
    private lateinit var sipSettings: SIPSettings

    // ─────────────────────────────────────────────────────────────────────────
    // Колбеки
    // ─────────────────────────────────────────────────────────────────────────

    private var onIncomingCallReceived: ((String) -> Unit)? = null

    // ─────────────────────────────────────────────────────────────────────────
    // Завершення дзвінків
    // ─────────────────────────────────────────────────────────────────────────

    /** Timestamp of the last terminateAllCalls request; 0L means none yet */
    private var terminated: Long = 0

    // ─────────────────────────────────────────────────────────────────────────
    // configure linphone core
    // ─────────────────────────────────────────────────────────────────────────

    fun configure(
        coreListener: LinphoneManager.CoreListener,
        onIncomingCallReceived: (String) -> Unit,
        onConfigurationResult: (LinphoneManager.ConfigurationResult) -> Unit,
    ) {
        Timber.tag("LINPHONE_INIT_TEST")
            .d("LegacyLinphoneManager.configure: delegate to coordinator.configureIfNeeded")
        // Stored before configuration starts, so onCallStateChanged can report the caller's
        // username once incoming calls arrive.
        this.onIncomingCallReceived = onIncomingCallReceived

        // The fields below are filled only inside this callback. Methods that use lc, handler or
        // sipSettings need it to have run first.
        configurationCoordinator.configureIfNeeded(coreListener) { result ->
            this.sipSettings = result.sipSettings
            this.lcFactory = result.lcFactory
            this.lc = result.lc
            // Syncs the flow with the Core's real mic flag rather than assuming it is on.
            _microphoneIsEnabled.value = this.lc.isMicEnabled
            this.handler = result.handler
            Timber.tag("LINPHONE_INIT_TEST")
                .d("LegacyLinphoneManager.configure: onConfigured — deliver result to LinphoneManager")
            Log.d("testPSTNtoApp. LegacyLinphoneManager. Registered successful")
            onConfigurationResult(
                LinphoneManager.ConfigurationResult(
                    core = result.lc
                )
            )
        }
    }


    /**
     * create a call
     */
    fun makeAudioCall(msisdn: String, isA2aCall: Boolean): MakeCallResult {
        // A paused or pausing call is resumed before the new invite. This happens even when the
        // factory check below then returns an error.
        if (isCallOnHold()) {
            Log.d("Current call is on hold, resuming it before making a new one")
            resumeCall()
        }

        // lcFactory is set only by a configuration callback, so null here means the Core was never
        // configured.
        if (lcFactory == null) {
            return MakeCallResult.Error(CallStartError.LINPHONE_NOT_INITIALIZED)
        }
        // Drops every pending Handler post, including a delayed setNormalMode from an earlier
        // call's disconnect and a pending in-call audio mode check. Without this, they could
        // change the audio mode during the new call.
        handler.removeCallbacksAndMessages(null)

        // Resets the keyword statistics and turns on logcat logging at Message level for each
        // outgoing call attempt.
        LegacyLinphoneLogger.clearKeywordStat()
        Factory.instance().enableLogcatLogs(true)
        Factory.instance().getLoggingService().setLogLevel(LogLevel.Message)

        val cleanedMsisdn = msisdn.leaveOnlyDigits()
        // Only the display name depends on the call type. For example, a cleaned number
        // "380501234567" with isA2aCall gives the display name "l380501234567" and the invite
        // number "380501234567". Without A2A, both are "380501234567".
        var (nameToDisplay, inviteNumber) = if (isA2aCall) Pair("l$cleanedMsisdn", cleanedMsisdn) else Pair(
            cleanedMsisdn,
            cleanedMsisdn
        )
        // The URI is built by the settings from the number, the A2A flag and whether IPv6 is
        // enabled on the Core.
        val sipUri = sipSettings.getInviteAddress(
            inviteNumber,
            isA2aCall,
            lc.isIpv6Enabled
        )
        // lcFactory is already checked above
        val address = lcFactory?.createAddress(sipUri)
        // A URI the factory cannot parse ends the attempt with INVALID_ADDRESS, and the URI is
        // logged for diagnosis.
        if (address == null) {
            Timber.e("lcFactory.createAddress got null (inviteAddress = %s)", sipUri)
            return MakeCallResult.Error(CallStartError.INVALID_ADDRESS)
        }
        address.displayName = nameToDisplay
        Log.d(
            "call to " + address.asString()
        )

        // If the Core refuses the invite, currentCall keeps its old value and no connecting audio
        // is started.
        val call = lc.inviteAddress(address)
        if (call == null) {
            return MakeCallResult.Error(CallStartError.CALL_INITIATION_FAILED)
        }

        currentCall = call
        // A2A calls use 0 dB microphone gain. Other calls use the gain stored in MicGain for this
        // context.
        lc.setMicGainDb(if (isA2aCall) 0f else MicGain.getValue(context).toFloat())
        audioHelper.onNewCall()
        // Starts the connecting audio. onCallStateChanged stops it on ringing, early media,
        // Connected, StreamsRunning or final release.
        LegacyAudioUtils.onStartConnecting(context)
        return MakeCallResult.Success
    }

    /**
     * terminate calls
     */
    fun terminateAllCalls() {
        Log.d("terminate calls")
        // Read by the Released handling. A release within 1000 ms of this time takes the quiet
        // path with no disconnect sound.
        terminated = System.currentTimeMillis()
        if (isCallOnHold()) {
            resumeCall()
        }
        // Ends and forgets the tracked call first. The Core-wide terminate below then ends any
        // other calls it still holds.
        currentCall?.let {
            Log.d("terminate current call")
            it.terminate()
            currentCall = null
        }
        lc.terminateAllCalls()
    }

    /**
     * On/Off mic
     */
    fun toggleMute() {
        // Flips the Core's flag, then publishes the Core's value instead of the local negation.
        lc.isMicEnabled = !lc.isMicEnabled()
        _microphoneIsEnabled.value = lc.isMicEnabled
    }

    /**
     * send dtmf
     */
    fun sendDtmf(digit: Char) {
        // With no current call, nothing happens: no DTMF is sent, no tone plays and there is no
        // vibration.
        currentCall?.let {
            it.sendDtmf(digit)
            // Only 0–9, * and # map to ToneGenerator DTMF tones. Any other digit is still sent as DTMF
            // and still vibrates, but plays no tone.
            val tone: Int? = when (digit) {
                '0' -> ToneGenerator.TONE_DTMF_0
                '1' -> ToneGenerator.TONE_DTMF_1
                '2' -> ToneGenerator.TONE_DTMF_2
                '3' -> ToneGenerator.TONE_DTMF_3
                '4' -> ToneGenerator.TONE_DTMF_4
                '5' -> ToneGenerator.TONE_DTMF_5
                '6' -> ToneGenerator.TONE_DTMF_6
                '7' -> ToneGenerator.TONE_DTMF_7
                '8' -> ToneGenerator.TONE_DTMF_8
                '9' -> ToneGenerator.TONE_DTMF_9
                '*' -> ToneGenerator.TONE_DTMF_S
                '#' -> ToneGenerator.TONE_DTMF_P
                else -> null
            }
            if (tone != null) {
                // Local audible feedback only. The DTMF itself was already sent on the call above.
                LegacyAudioUtils.playTone(context, tone, 100)
            }
            // 50 ms vibration for every digit sent, whether or not a tone played.
            vibrate(50)
        }
    }

    /**
     * Any exception from the service lookup or the vibration, for example a missing permission, is
     * logged and swallowed, so DTMF sending never fails because of it.
     */
    fun vibrate(time: Long) {
        try {
            val vibrator = context.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            vibrator.vibrate(time)
        } catch (e: Exception) {
            Log.e(e)
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Audio device management
    // ─────────────────────────────────────────────────────────────────────────

    fun getAvailableAudioDevicesFlow(): StateFlow<List<SpeakerType>> =
        audioHelper.availableAudioDevices

    fun getCurrentAudioDeviceFlow(): StateFlow<SpeakerType?> =
        audioHelper.currentAudioDevice

    /**
     * Converts the call-level device type to a SpeakerType and lets AudioHelper do the routing.
     */
    fun switchToAudioDevice(audioDevice: CallAudioDevice) {
        audioHelper.routeToDevice(audioDevice.toSpeakerType())
    }

    fun onAudioDevicesListUpdated() {
        audioHelper.onAudioDevicesListUpdated()
    }

    fun onAudioDeviceChanged(audioDevice: AudioDevice) {
        audioHelper.onAudioDeviceChanged(audioDevice)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // onCallStateChanged
    // ─────────────────────────────────────────────────────────────────────────

    fun onCallStateChanged(linphoneCall: Call, state: Call.State) {
        // Every branch runs inside this try, so an exception from audio utilities, statistics or
        // callbacks is logged instead of escaping to the caller. The branches are independent
        // if-blocks, so one state can match several of them.
        try {
            Log.d("call state " + state.name + " / " + state.toInt())
            if (state == Call.State.Error) {
                Log.d("State.Error " + state)
            }
            if (state == Call.State.Released) {
                Log.d("CallReleased")
                // Only releasing the tracked call, or having none tracked, picks a successor. For
                // example, with call A paused and call B released, A becomes current. Releasing an
                // untracked call leaves currentCall unchanged.
                if (currentCall == null || currentCall == linphoneCall) {
                    currentCall = lc.calls.firstOrNull {
                        it != linphoneCall && it.state != Call.State.End && it.state != Call.State.Released
                    }
                }
            }
            // The release handling below runs only when no other call remains current.
            if (state == Call.State.Released && currentCall == null) {
                // Statistics complete, and the cleanup below runs, only when no other live call
                // was found above.
                statisticsManager.complete()

                currentCall = null
                // Turns the microphone back on so the next call does not start muted, and
                // publishes true.
                lc.isMicEnabled = true
                _microphoneIsEnabled.value = true
                LegacyAudioUtils.stopConnectingSound(context, true)
                // Example: terminateAllCalls at time t followed by Released at t+400 gives 400 <
                // 1000, so normal mode is set at once and no sound plays. A remote hangup with
                // terminated still 0, or set long ago, plays the disconnect sound instead.
                if (System.currentTimeMillis() - terminated < 1000) { //if call was terminated use different sound
                    Log.d("call was terminated")
                    LegacyAudioUtils.setNormalMode(context)
                } else {
                    LegacyAudioUtils.playDisconnectSound(context)
                    // Normal mode returns 2000 ms after the disconnect sound. A new call or an
                    // accept within that window clears this post through
                    // removeCallbacksAndMessages.
                    handler.postDelayed(
                        { LegacyAudioUtils.setNormalMode(context) },
                        2000
                    )
                }
            }
            if (state == Call.State.IncomingReceived) {
                Log.d("testPSTNtoApp LegacyLinphoneManager.onCallStateChanged: IncomingReceived")
                Log.d(
                    "testPSTNtoApp LegacyLinphoneManager.onCallStateChanged. linphoneCall.dir: " + linphoneCall.dir
                )
                Log.d(
                    "testPSTNtoApp LegacyLinphoneManager.onCallStateChanged. linphoneCall.remoteAddress: " + linphoneCall.remoteAddress.username
                )
                // An incoming call replaces any tracked call and gets 0 dB microphone gain. The
                // callback receives the remote username, or "UNKNOWN" when it is null.
                currentCall = linphoneCall
                lc.setMicGainDb(0f)

                // Notify about incoming call through callback
                onIncomingCallReceived?.invoke(linphoneCall.remoteAddress.username ?: "UNKNOWN")

                Log.d("Incoming call received from " + linphoneCall.remoteAddress.username)
            }
            try {
                // Runs on every state change, including IncomingReceived itself. Its own try keeps
                // a failure here from skipping the branches below.
                LegacyAudioUtils.stopRinging(context)
            } catch (e: Exception) {
                Timber.e(e)
            }

            // On Connected, statistics start, the mic is forced on and published, the connecting
            // sound stops, and legacySettingsFeature.remove_sip_reg_fails() is called.
            if (state == Call.State.Connected) {
                statisticsManager.start(linphoneCall)
                lc.isMicEnabled = true
                _microphoneIsEnabled.value = lc.isMicEnabled
                LegacyAudioUtils.stopConnectingSound(context, true)
                legacySettingsFeature.remove_sip_reg_fails()
            }
            // OutgoingRinging and OutgoingEarlyMedia reach both this block and the next.
            // stopConnectingSound is therefore called with false and then with true for the same
            // event.
            if (state == Call.State.OutgoingRinging || state == Call.State.OutgoingEarlyMedia) {
                statisticsManager.start(linphoneCall)
                LegacyAudioUtils.stopConnectingSound(context, false)
            }
            if (state == Call.State.StreamsRunning || state == Call.State.OutgoingRinging || state == Call.State.OutgoingEarlyMedia) {
                LegacyAudioUtils.stopConnectingSound(context, true)
            }
            // Once media flows, the in-call audio mode is checked again after
            // IN_CALL_AUDIO_MODE_RESTORE_DELAY_MS.
            if (state == Call.State.StreamsRunning) {
                //schedule in-call audio mode check
                scheduleInCallAudioModeRestore()
            }
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * Refreshes the SIP registration unless a call that is not in OutgoingProgress
     * is active and settings are not to be reapplied.
     */
    fun refreshRegistration(
        shouldReapplySipSettings: Boolean,
        coreListener: LinphoneManager.CoreListener
    ) {
        Timber.tag("LINPHONE_INIT_TEST")
            .d("refreshRegistration: shouldReapplySipSettings=$shouldReapplySipSettings callState=${currentCall?.state}")

        val inOutgoingCall = currentCall?.state == Call.State.OutgoingProgress
        // Decides whether to refresh. No call gives a refresh, a call in OutgoingProgress gives a
        // refresh, and shouldReapplySipSettings=true always gives a refresh. A call in
        // StreamsRunning with reapply false is skipped.
        if (currentCall == null || inOutgoingCall || shouldReapplySipSettings) {
            doRefreshRegistration(shouldReapplySipSettings, coreListener)
        } else {
            Timber.tag("LINPHONE_INIT_TEST").d("refreshRegistration: skipped (active call guard)")
        }
    }

    /**
     * Forcibly refresh registration even during active calls.
     */
    fun forceRefreshRegistration(shouldReapplySipSettings: Boolean, coreListener: LinphoneManager.CoreListener) {
        Timber.tag("LINPHONE_INIT_TEST").d("forceRefreshRegistration: shouldReapplySipSettings=$shouldReapplySipSettings")
        // Skips the active-call check only. The in-progress flag and the initialization checks in
        // doRefreshRegistration still apply.
        doRefreshRegistration(shouldReapplySipSettings, coreListener)
    }

    /**
     * Unregister from SIP server.
     */
    suspend fun unregister() {
        // Suspends until the coordinator's teardown finishes. currentCall and the stored Core
        // references are not cleared here.
        Timber.tag("LINPHONE_INIT_TEST").d("unregister: cancelRetries + unconfigure")
        // Delegate teardown to the configuration coordinator and await completion.
        configurationCoordinator.unconfigure()
    }


    /**
     * reload settings
     */
    suspend fun fullReloadSIP(coreListener: LinphoneManager.CoreListener) {
        // Settings are reloaded first. The refresh then passes true, so the active-call check
        // never skips it and the coordinator reapplies the fresh settings.
        legacySettingsFeature.reloadSipSettings()
        refreshRegistration(true, coreListener)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // Паузим/включаем звонок, проверяем есть ли звонок
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * сделать звоно в паузу
     */
    fun holdCall() {
        Log.d("holdCall. current state: " + currentCall?.state.toString())
        // Does nothing when no call is tracked.
        currentCall?.pause()
    }

    /**
     * На паузе?
     * @return Boolean
     */
    fun isCallOnHold(): Boolean {
        // Pausing counts as on hold, so makeAudioCall and terminateAllCalls also resume a call
        // that is still being paused.
        return currentCall?.state == Call.State.Paused || currentCall?.state == Call.State.Pausing
    }

    /**
     * Включить паузнутый звонок
     */
    fun resumeCall() {
        currentCall?.resume()
    }

    fun acceptIncomingCall() {
        Log.d("acceptIncomingCall")
        // A call is accepted only in IncomingReceived. Any other state, or no tracked call, is
        // only logged.
        currentCall?.let { call ->
            if (call.state == Call.State.IncomingReceived) {
                // Clears pending posts, such as a delayed normal-mode restore from a previous
                // call, before accepting.
                handler.removeCallbacksAndMessages(null)

                // Accept the incoming call
                call.accept()

                // Set proper audio mode for active call — same as outgoing call
                audioHelper.onNewCall()
                // Sets the same audio setup as makeAudioCall, so both call directions enter
                // in-call mode.
                LegacyAudioUtils.setInCallMode(context)

                Log.d("Call accepted successfully")
            } else {
                Log.d("Call is not in IncomingReceived state, current state: ${call.state}")
            }
        } ?: run {
            Log.d("No current call to accept")
        }
    }

    /**
     * Does this manager have an active (incoming or outgoing) call?
     */
    fun hasActiveOrIncomingCall(): Boolean = currentCall != null

    /**
     * Вызываотся, когда MainActivity активити подняли
     */
    fun onMainActivityCreate() {
        LegacyLinphoneLogger.debug("MainActivity created")
    }

    /**
     * Вызываотся, когда MainActivity активити уничтожили
     */
    fun onMainActivityDestroy() {
        LegacyLinphoneLogger.debug("MainActivity destroyed")
    }

    // ─────────────────────────────────────────────────────────────────────────
    // PRIVATE METHODS
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Registration refresh flow.
     *
     * When shouldReapplySipSettings=true the coordinator reapplies the SIP settings first,
     * then lc.refreshRegisters() is called. Otherwise only lc.refreshRegisters() is called.
     */
    private fun doRefreshRegistration(
        shouldReapplySipSettings: Boolean,
        coreListener: LinphoneManager.CoreListener
    ) {
        // A second request made while one is running is dropped, not queued.
        if (refreshRegistersIsInProgress) {
            Timber.tag("LINPHONE_INIT_TEST").d("doRefreshRegistration: skipped — already in progress")
            Log.d("testPSTNtoApp. LegacyLinphoneRegistrator. Registration is already in progress")
            return
        }

        // Required prerequisites for any registration refresh. Without them we cannot proceed.
        if (!::lc.isInitialized || !::sipSettings.isInitialized) {
            // If core/sipSettings are not initialized, report the failure when a reapply was requested.
            Timber.tag("LINPHONE_INIT_TEST").w("doRefreshRegistration: lc/sip not initialized shouldReapply=$shouldReapplySipSettings")
            // Analytics records a failure only for a reapply request. A light refresh before
            // initialization returns silently.
            if (shouldReapplySipSettings) {
                callAnalyticsManager.sipConfiguredFailed(ConfigurationError.OtherError("Core or SIP settings not initialized"))
            }
            return
        }

        // The flag covers only the code between here and finally. finally clears it even if
        // reapplySipSettings or refreshRegisters throws.
        refreshRegistersIsInProgress = true
        try {
            if (shouldReapplySipSettings) {
                Timber.tag("LINPHONE_INIT_TEST").d("doRefreshRegistration: reapply path — coordinator.reapplySipSettings")
                configurationCoordinator.reapplySipSettings(
                    coreListener = coreListener,
                ) { result ->
                    // Store updated references from the coordinator.
                    sipSettings = result.sipSettings
                    lcFactory = result.lcFactory
                    // The reapply callback may hand back a new Core, factory and Handler. Later
                    // calls to this class use these replacements.
                    lc = result.lc
                    _microphoneIsEnabled.value = lc.isMicEnabled
                    handler = result.handler
                    Timber.tag("LINPHONE_INIT_TEST").d("doRefreshRegistration: reapply onConfigured — lc.refreshRegisters()")
                    // Registration is refreshed on the Core that the reapply callback just
                    // delivered.
                    lc.refreshRegisters()
                }
            } else {
                Timber.tag("LINPHONE_INIT_TEST").d("doRefreshRegistration: light path — lc.refreshRegisters() only")
                Log.d("testPSTNtoApp. LegacyLinphoneRegistrator. lc.refreshRegisters()")
                lc.refreshRegisters()
            }
        } finally {
            refreshRegistersIsInProgress = false
            Timber.tag("LINPHONE_INIT_TEST").d("doRefreshRegistration: finished refreshRegistersIsInProgress=false")
        }
    }

    private fun scheduleInCallAudioModeRestore() {
        // Until configuration has stored a Handler, no check is scheduled.
        if (!::handler.isInitialized) {
            return
        }
        // Example: if the call is still in StreamsRunning 1000 ms later but the system mode is
        // MODE_NORMAL, in-call mode is restored. If the call ended or the mode is already
        // MODE_IN_CALL, nothing changes.
        handler.postDelayed({
            val audioManager =
                context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            if (currentCall?.state == Call.State.StreamsRunning &&
                audioManager.mode != AudioManager.MODE_IN_CALL
            ) {
                Log.d("Audio mode was reset while call is running, restoring in-call mode")
                LegacyAudioUtils.setInCallMode(context)
            }
        }, IN_CALL_AUDIO_MODE_RESTORE_DELAY_MS)
    }

    /**
     * Set and cleared only by doRefreshRegistration. Every refresh path reads it, so overlapping
     * refreshes are rejected.
     */
    private var refreshRegistersIsInProgress = false

    private companion object {
        /**
         * Delay, in milliseconds, before scheduleInCallAudioModeRestore re-checks the audio mode.
         */
        @Deprecated("")
        const val IN_CALL_AUDIO_MODE_RESTORE_DELAY_MS = 1000L
    }
}
