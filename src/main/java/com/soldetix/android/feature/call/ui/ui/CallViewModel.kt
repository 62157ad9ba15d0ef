/*
 * Drives the call screen. It normalises the dialled number, then places the call or accepts an
 * incoming one, but only once microphone permission is granted. It folds the call-manager session,
 * contacts, remaining seconds and local panel and permission flags into a single CallUiState.
 * Setup is attempted from init, onResume and the permission result, and isInitialized keeps it to
 * one run. The screen is closed by sending EndCall through a channel whenever the session goes
 * idle or ends, or the user denies permission or dismisses an error.
 */
package com.soldetix.android.feature.call.ui.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.andorid.feature.call.manager.entity.CallAudioDevice
import com.soldetix.andorid.feature.call.manager.entity.CallKind
import com.soldetix.andorid.feature.call.manager.entity.CallStartError
import com.soldetix.andorid.feature.call.manager.entity.Direction
import com.soldetix.andorid.feature.call.manager.entity.Session
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import com.soldetix.andorid.feature.call.ui.entity.CallOrigin
import com.soldetix.android.feature.analytics.AnalyticsFeatureCalls
import com.soldetix.android.feature.call.ui.domain.CheckPermissionsUseCase
import com.soldetix.android.feature.call.ui.domain.FindContactByNumberUseCase
import com.soldetix.android.feature.call.ui.domain.FormatDurationToTextUseCase
import com.soldetix.android.feature.call.ui.domain.FormatSecondsLeftToText
import com.soldetix.android.feature.call.ui.domain.GetCountryFlagUseCase
import com.soldetix.android.feature.call.ui.domain.GetSecondsLeftUseCase
import com.soldetix.android.feature.call.ui.domain.GetShouldShowMinutesTalkedUseCase
import com.soldetix.android.feature.call.ui.domain.models.BottomBlockExpandedContent
import com.soldetix.android.feature.call.ui.impl.R
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.user.UserFeature

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update

import timber.log.Timber

class CallViewModel(
    unpreparedNumber: String,
    private val isA2aCall: Boolean,
    private val acceptOnLaunch: Boolean,
    private val source: CallOrigin?,
    private val callManagerFeature: CallManagerFeature,
    private val getCountryFlagUseCase: GetCountryFlagUseCase,
    private val formatDurationToTextUseCase: FormatDurationToTextUseCase,
    private val getSecondsLeftUseCase: GetSecondsLeftUseCase,
    private val formatSecondsLeftToText: FormatSecondsLeftToText,
    private val findContactByNumberUseCase: FindContactByNumberUseCase,
    private val featureContacts: FeatureContacts,
    private val checkPermissionsUseCase: CheckPermissionsUseCase,
    private val getShouldShowMinutesTalkedUseCase: GetShouldShowMinutesTalkedUseCase,
    private val userFeature: UserFeature,
    private val analyticsFeatureCalls: AnalyticsFeatureCalls,
    phoneNumberUtilsFeature: PhoneNumberUtilsFeature
) : ViewModel() {

    /**
     * Set once doInitIfNeeded gets past its guard, so placing the call and starting the session
     * collector happen at most once per ViewModel.
     */
    private var isInitialized = false

    /**
     * Holds only the rationale flag that feeds the NoMicrophonePermission screen; onResume and
     * onPermissionRequestComplete update it.
     */
    data class LocalState(
        val shouldShowRationale: Boolean = false
    )

    /**
     * Which bottom panel is open, with null meaning none; because it is one value, opening the
     * dialpad replaces the audio-device list and vice versa.
     */
    private val expandedContent = MutableStateFlow<BottomBlockExpandedContent?>(null)

    /**
     * Digits sent during this call; onSendDtmf only appends to it and nothing in this class resets
     * it.
     */
    private val currentDtmf = MutableStateFlow("")

    /**
     * Falls back to the raw input when convertNumber returns null. This value is used for dialling
     * and the seconds-left lookup, while the UI shows unpreparedNumber until a session supplies a
     * remote number.
     */
    private val number = phoneNumberUtilsFeature.convertNumber(unpreparedNumber) ?: unpreparedNumber

    init {
        // Reported only when the caller passed an origin and conversion actually changed the
        // string; a null conversion leaves number equal to the input, so no event is sent.
        if (
            source != null
            && number != unpreparedNumber
        ) {
            analyticsFeatureCalls.callNumberConverted(
                initialNumber = unpreparedNumber,
                convertedNumber = number,
                source = source.analyticsValue
            )
        }
    }

    /**
     * BUFFERED lets send return without waiting for a collector until the buffer fills;
     * receiveAsFlow hands each effect to one collector rather than to all of them.
     */
    private val _sideEffect = Channel<CallUISideEffect>(Channel.BUFFERED)
    val sideEffect: Flow<CallUISideEffect> = _sideEffect.receiveAsFlow()

    private val _localState = MutableStateFlow(LocalState())

    /**
     * This combine overload passes an Array<Any?>, so the casts below depend on the flows keeping
     * this exact order. combine emits nothing until all six flows have emitted, and stateIn with
     * Eagerly starts at once and shows the default CallUiState() until then.
     */
    val state: StateFlow<CallUiState> = combine(
        callManagerFeature.session,
        expandedContent,
        currentDtmf,
        featureContacts.contactsFlow,
        _localState,
        getSecondsLeftUseCase.secondsLeft
    ) { values ->
        val session = values[0] as Session
        val content = values[1] as BottomBlockExpandedContent?
        val dtmf = values[2] as String
        val contacts = values[3] as List<Contact>?
        val localState = values[4] as LocalState
        val secondsLeft = values[5] as Int?

        val sessionState = if (!session.isIdle && session.state !is SessionState.Ended) {
            // A session counts as live only when it is neither idle nor Ended; every field taken
            // from sessionState falls back to a default otherwise.
            session
        } else null

        // True means the call is talking rather than connecting: isConnecting is its negation and
        // the duration is shown only when it is true.
        val shouldShowMinutesTalked = getShouldShowMinutesTalkedUseCase(
            sessionState?.state
        )

        val isIncomingCall = sessionState?.direction == Direction.Incoming

        // With no live session the raw unpreparedNumber is shown. With one, the remote msisdn is
        // used, unless it is null or "", in which case it also falls back to unpreparedNumber.
        val currentNumber = if (sessionState == null) {
            unpreparedNumber
        } else {
            val remoteNumber = sessionState.remote?.msisdn
            remoteNumber?.takeIf { it.isNotEmpty() } ?: unpreparedNumber
        }

        // The contacts list may still be null before the first load; the lookup receives it as is.
        val contact = findContactByNumberUseCase(contacts, currentNumber)

        val durationSec = if (shouldShowMinutesTalked) {
            sessionState?.timing?.durationSec
        } else null

        // Read from session rather than sessionState, so the audio route is kept even when the
        // session is idle or ended.
        val audioDevice = session.media.audioDevice
        val availableDevices = session.media.availableDevices

        val showCallDuration = sessionState != null && !isIncomingCall && !shouldShowMinutesTalked

        // Fallbacks when there is no live session: the microphone counts as enabled, the route as
        // PHONE, the avatar as "", and hold as false.
        CallUiState(
            isConnecting = !shouldShowMinutesTalked,
            isIncoming = isIncomingCall,
            avatarUrl = contact?.avatar ?: "",
            contactName = contact?.name,
            number = currentNumber,
            countryFlagUrl = getCountryFlagUseCase(currentNumber),
            callQuality = sessionState?.health?.quality,
            microphoneIsEnabled = sessionState?.media?.micEnabled ?: true,
            callIsOnHold = sessionState?.state is SessionState.OnHold,
            audioDevice = audioDevice ?: CallAudioDevice.PHONE,
            availableAudioDevices = availableDevices,
            expandedContent = content,
            minutesTalked = formatDurationToTextUseCase(
                duration = durationSec
            ),
            minutesLeft = if (sessionState?.remote?.callKind == CallKind.PSTN) {
                // Remaining minutes apply only to PSTN calls; any other call kind gets an empty
                // string.
                formatSecondsLeftToText(
                    inputSeconds = secondsLeft
                )
            } else {
                ""
            },
            audioDeviceButtonIconRes = resolveAudioDeviceButtonIconRes(
                audioDevice = audioDevice,
                availableAudioDevices = availableDevices
            ),
            audioDeviceButtonIsHighlighted = resolveAudioDeviceButtonIsHighlighted(
                audioDevice = audioDevice,
                availableAudioDevices = availableDevices
            ),
            audioDeviceButtonArrowPointsUp = resolveAudioDeviceButtonArrowPointsUp(
                availableAudioDevices = availableDevices,
                expandedContent = content
            ),
            currentDtmf = dtmf,
            screen = getScreen(
                shouldShowRationale = localState.shouldShowRationale
            )
        )
    }
        .stateIn(
            viewModelScope, SharingStarted.Eagerly,
            CallUiState()
        )

    /**
     * This must stay below the property declarations, because Kotlin runs initialisers in textual
     * order and doInitIfNeeded launches a collector that sends to _sideEffect.
     */
    init {
        doInitIfNeeded()

        // Without permission, doInitIfNeeded returned early above, so nothing is dialled and the
        // failure is only logged; setup is retried from onResume or the permission result.
        if (!checkPermissionsUseCase.microphonePermissionIsGranted()) {
            analyticsFeatureCalls.callStartFailed(
                code = CallStartError.NO_MICROPHONE_PERMISSION.code.toString(),
                reason = CallStartError.NO_MICROPHONE_PERMISSION.reason
            )
        }
    }

    /**
     * Returns early until permission is granted, and after the first full run. Fetches user and
     * contacts run concurrently in viewModelScope and do not block placing the call.
     */
    private fun doInitIfNeeded() {
        if (isInitialized ||
            !(checkPermissionsUseCase.microphonePermissionIsGranted())
        ) return

        isInitialized = true

        getSecondsLeftUseCase.setNewNumber(number)

        viewModelScope.launch {
            userFeature.forceRefresh()
        }

        viewModelScope.launch {
            featureContacts.updateContacts()
        }

        // Dials only when no call is already active, so reopening the screen during a call
        // attaches to it instead of dialling again.
        val hasActiveCall = callManagerFeature.hasActiveCall()
        if (!hasActiveCall) {
            callManagerFeature.placeCall(number = number, isA2aCall = isA2aCall)
        }

        val micPermissionGranted = checkPermissionsUseCase.microphonePermissionIsGranted()
        // acceptOnLaunch is set when the screen was opened to answer an incoming call.
        if (acceptOnLaunch && micPermissionGranted) {
            callManagerFeature.acceptIncomingCall()
        }

        // The collector lives as long as viewModelScope; every session emission is checked for the
        // end of the call.
        viewModelScope.launch {
            callManagerFeature.session.collect { session ->
                Timber.tag("call_end").d("CallViewModel. session change: $session")
                checkEndOfCall(session)
            }
        }
    }

    /**
     * getScreen is called with false because only the screen type matters here. While permission
     * is missing, the permission screen stays up instead of closing on an idle session.
     */
    private suspend fun checkEndOfCall(session: Session) {
        val currentScreen = getScreen(shouldShowRationale = false)
        if ((session.isIdle || session.state is SessionState.Ended)
            && currentScreen !is CallUiState.Screen.NoMicrophonePermission
        ) {
            _sideEffect.send(
                CallUISideEffect.EndCall
            )
        }
    }

    fun onTerminateCallClick() {
        viewModelScope.launch {
            // first() takes the current session once. With nothing live, the screen closes
            // directly rather than waiting on the session collector; otherwise the close arrives
            // later through checkEndOfCall.
            val currentSession = callManagerFeature.session.first()
            if (currentSession.isIdle || currentSession.state is SessionState.Ended) {
                Timber.tag("call_end").d("CallViewModel. terminate click without active session")
                _sideEffect.send(
                    CallUISideEffect.EndCall
                )
            } else {
                callManagerFeature.terminateAllCalls()
            }
        }
    }

    fun onMuteMicrophoneClick() {
        val currentState = state.value
        // Reads the state before toggling: an enabled microphone logs a mute event and a muted one
        // an unmute event.
        if (currentState.microphoneIsEnabled) {
            analyticsFeatureCalls.callMicMute()
        } else {
            analyticsFeatureCalls.callMicUnmute()
        }
        callManagerFeature.toggleMute()
    }

    fun onChangeAudioClick() {
        val currentState = state.value
        // With only phone and speaker, the button toggles directly: SPEAKER goes to PHONE and any
        // other route goes to SPEAKER. For example, [PHONE, SPEAKER, BLUETOOTH] instead opens or
        // closes the AUDIO_DEVICES panel.
        if (hasOnlyPhoneAndSpeaker(currentState.availableAudioDevices)) {
            val nextAudioDevice = if (currentState.audioDevice == CallAudioDevice.SPEAKER) {
                CallAudioDevice.PHONE
            } else {
                CallAudioDevice.SPEAKER
            }
            callManagerFeature.changeAudioDevice(nextAudioDevice)
        } else {
            expandedContent.value = if (expandedContent.value == BottomBlockExpandedContent.AUDIO_DEVICES)
                null
            else
                BottomBlockExpandedContent.AUDIO_DEVICES
        }
    }

    fun onDialpadClick() {
        if (expandedContent.value == BottomBlockExpandedContent.DIALPAD) {
            analyticsFeatureCalls.callDtmfKeypadClosed()
            expandedContent.value = null
        } else {
            analyticsFeatureCalls.callDtmfKeypadOpened()
            expandedContent.value = BottomBlockExpandedContent.DIALPAD
        }
    }

    /**
     * Sent first, then recorded; sending '1' then '#' leaves currentDtmf as "1#".
     */
    fun onSendDtmf(char: Char) {
        callManagerFeature.sendDtmf(char)
        currentDtmf.value = currentDtmf.value + char
    }

    fun onAudioDeviceSelected(audioDevice: CallAudioDevice) {
        callManagerFeature.changeAudioDevice(audioDevice)
        // Choosing a device also closes the picker panel.
        expandedContent.value = null
    }

    /**
     * Retries setup, since permission may have been granted while paused. It also re-checks the
     * session, which may have ended while the screen was not visible.
     */
    fun onResume(shouldShowRationale: Boolean) {
        doInitIfNeeded()
        viewModelScope.launch {
            _localState.update {
                it.copy(shouldShowRationale = shouldShowRationale)
            }
            val session = callManagerFeature.session.first()
            checkEndOfCall(session)
        }
    }

    /**
     * Returns the Job so the caller can wait on it. A grant runs setup and clears the rationale,
     * while a denial closes the screen.
     */
    fun onPermissionRequestComplete(isGranted: Boolean): Job {
        return viewModelScope.launch {
            if (isGranted) {
                doInitIfNeeded()
                _localState.update {
                    it.copy(shouldShowRationale = false)
                }
            } else {
                _sideEffect.send(
                    CallUISideEffect.EndCall
                )
            }
        }
    }

    fun onToggleCallHold() {
        // callIsOnHold is false when there is no live session, so a tap then takes the hold
        // branch.
        val callIsOnHold = state.value.callIsOnHold
        if (callIsOnHold) {
            analyticsFeatureCalls.callHoldOff()
            callManagerFeature.releaseActiveCall()
        } else {
            analyticsFeatureCalls.callHoldOn()
            callManagerFeature.holdActiveCall()
        }
    }

    fun onErrorDialogDismiss(): Job {
        return viewModelScope.launch {
            _sideEffect.send(
                CallUISideEffect.EndCall
            )
        }
    }

    /**
     * Checks the permission on every call rather than caching it, so a grant made in system
     * settings shows up on the next state emission.
     */
    private fun getScreen(shouldShowRationale: Boolean): CallUiState.Screen {
        return if (checkPermissionsUseCase.microphonePermissionIsGranted()) {
            CallUiState.Screen.Main
        } else {
            CallUiState.Screen.NoMicrophonePermission(
                shouldShowRationale
            )
        }
    }

    /**
     * With only phone and speaker, the button always shows the speaker icon, acting as a speaker
     * toggle; otherwise it shows the current route, and a null route shows the phone icon.
     */
    private fun resolveAudioDeviceButtonIconRes(
        audioDevice: CallAudioDevice?,
        availableAudioDevices: List<CallAudioDevice>
    ): Int {
        if (hasOnlyPhoneAndSpeaker(availableAudioDevices)) {
            return R.drawable.ic_speaker
        }

        return when (audioDevice) {
            null -> R.drawable.ic_phone
            CallAudioDevice.PHONE -> R.drawable.ic_phone
            CallAudioDevice.SPEAKER -> R.drawable.ic_speaker
            CallAudioDevice.BLUETOOTH -> R.drawable.ic_bluetooth
            CallAudioDevice.HEADSET -> R.drawable.ic_headphones
        }
    }

    /**
     * Phone/speaker-only highlights while on speaker. Otherwise it highlights whenever at least
     * three devices exist, so [PHONE, BLUETOOTH] gives false.
     */
    private fun resolveAudioDeviceButtonIsHighlighted(
        audioDevice: CallAudioDevice?,
        availableAudioDevices: List<CallAudioDevice>
    ): Boolean {
        if (hasOnlyPhoneAndSpeaker(availableAudioDevices)) {
            return audioDevice == CallAudioDevice.SPEAKER
        }

        return availableAudioDevices.size >= MIN_AUDIO_DEVICE_COUNT_FOR_SELECTION
    }

    /**
     * Null means no arrow, for fewer than three devices. Otherwise the arrow points up while the
     * picker is closed and down while it is open.
     */
    private fun resolveAudioDeviceButtonArrowPointsUp(
        availableAudioDevices: List<CallAudioDevice>,
        expandedContent: BottomBlockExpandedContent?
    ): Boolean? {
        return if (availableAudioDevices.size >= MIN_AUDIO_DEVICE_COUNT_FOR_SELECTION) {
            expandedContent != BottomBlockExpandedContent.AUDIO_DEVICES
        } else {
            null
        }
    }

    /**
     * all on an empty list is true, so [] counts as phone/speaker-only, as does a duplicate pair
     * such as [PHONE, PHONE].
     */
    private fun hasOnlyPhoneAndSpeaker(
        availableAudioDevices: List<CallAudioDevice>
    ): Boolean {
        return availableAudioDevices.size <= 2 && availableAudioDevices.all {
            it == CallAudioDevice.PHONE || it == CallAudioDevice.SPEAKER
        }
    }

    companion object {
        /**
         * Shared by the highlight and arrow rules; the list [PHONE, HEADSET] falls below it, so
         * the picker opens without an arrow.
         */
        private const val MIN_AUDIO_DEVICE_COUNT_FOR_SELECTION = 3
    }
}
