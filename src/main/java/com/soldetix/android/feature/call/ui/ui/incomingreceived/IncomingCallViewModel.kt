/*
 * Drives the incoming-call screen by turning the contact list into display state for the calling
 * number, and session changes and button taps into one-shot side effects. Contacts are refreshed
 * at creation, and the state is rebuilt on each contacts emission. Accepting needs microphone
 * permission; without it the screen is asked to request it, and the result returns through
 * onMicrophonePermissionRequestComplete. Declining, a denied permission, or the session ending
 * after it was seen as Incoming each send CloseScreen.
 */
package com.soldetix.android.feature.call.ui.ui.incomingreceived

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import com.soldetix.android.feature.call.ui.domain.CheckPermissionsUseCase
import com.soldetix.android.feature.call.ui.domain.FindContactByNumberUseCase
import com.soldetix.android.feature.call.ui.domain.GetCountryFlagUseCase
import com.soldetix.android.feature.contacts.api.FeatureContacts

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn

class IncomingCallViewModel(
    private val number: String,
    private val callManagerFeature: CallManagerFeature,
    private val checkPermissionsUseCase: CheckPermissionsUseCase,
    private val findContactByNumberUseCase: FindContactByNumberUseCase,
    private val getCountryFlagUseCase: GetCountryFlagUseCase,
    featureContacts: FeatureContacts,
) : ViewModel() {

    /**
     * Buffered so send only suspends once the buffer is full; receiveAsFlow hands each effect to a
     * single collector.
     */
    private val _sideEffect = Channel<IncomingCallUISideEffect>(Channel.BUFFERED)

    /**
     * Eagerly starts collecting at creation, so the UI shows only the number until the first
     * contacts emission.
     */
    val state: StateFlow<IncomingCallState> = featureContacts
        .contactsFlow
        .map { contacts ->
            val contact = findContactByNumberUseCase
                .invoke(contacts, number)

            // With no matching contact, avatarUrl becomes "" and contactName stays null, while the
            // flag is still looked up from the number.
            IncomingCallState(
                avatarUrl = contact?.avatar ?: "",
                contactName = contact?.name,
                number = number,
                countryFlagUrl = getCountryFlagUseCase.invoke(number),
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = IncomingCallState(
                number = number,
            )
        )

    val sideEffect: Flow<IncomingCallUISideEffect> = _sideEffect.receiveAsFlow()

    init {
        viewModelScope.launch {
            featureContacts.updateContacts()
        }

        // Session collection lasts as long as viewModelScope.
        viewModelScope.launch {
            callManagerFeature.session.collect { session ->
                if (session.state == SessionState.Incoming) {
                    incomingWasObserved = true
                }

                // A session counts as ending when it is idle or its state is any Ended.
                val sessionIsTerminating = session.isIdle || session.state is SessionState.Ended

                // Close only once the incoming call has actually been seen, so an idle start state is ignored
                if (incomingWasObserved && sessionIsTerminating) {
                    _sideEffect.send(IncomingCallUISideEffect.CloseScreen)
                }
            }
        }
    }

    fun onAcceptCallClick() {
        if (checkPermissionsUseCase.microphonePermissionIsGranted()) {
            viewModelScope.launch {
                acceptIncomingCall()
            }
        } else {
            // trySend does not suspend, so if the buffer is full this request is dropped.
            _sideEffect.trySend(IncomingCallUISideEffect.RequestMicrophonePermission)
        }
    }

    /**
     * Returns the Job so the caller can wait for accept or termination to finish.
     */
    fun onMicrophonePermissionRequestComplete(isGranted: Boolean): Job = viewModelScope.launch {
        if (isGranted) {
            acceptIncomingCall()
        } else {
            // Calls are ended before CloseScreen is queued.
            callManagerFeature.terminateAllCalls()
            _sideEffect.send(IncomingCallUISideEffect.CloseScreen)
        }
    }

    fun onDeclineCallClick() {
        // Termination runs at once on the caller's thread; only the close effect is sent from a
        // coroutine.
        callManagerFeature.terminateAllCalls()

        viewModelScope.launch {
            _sideEffect.send(IncomingCallUISideEffect.CloseScreen)
        }
    }

    private suspend fun acceptIncomingCall() {
        callManagerFeature.acceptIncomingCall()
    }

    /**
     * Set from the session collector and read there; it turns true only after an Incoming state is
     * seen.
     */
    @Volatile
    private var incomingWasObserved = false
}
