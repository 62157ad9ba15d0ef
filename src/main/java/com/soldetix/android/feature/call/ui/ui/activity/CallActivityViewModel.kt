package com.soldetix.android.feature.call.ui.ui.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.andorid.feature.call.manager.CallManagerFeature
import com.soldetix.andorid.feature.call.manager.entity.Session
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import com.soldetix.android.feature.call.ui.domain.CheckPermissionsUseCase
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.post.call.domain.entity.PostCallContext
import com.soldetix.android.feature.post.call.domain.entity.toPostCallContext
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.feature.user.entity.User
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import timber.log.Timber

class CallActivityViewModel(
    private val isFromLockScreen: Boolean,
    private val acceptOnLaunch: Boolean,
    private val isFromNotification: Boolean,
    private val callManagerFeature: CallManagerFeature,
    private val checkPermissionsUseCase: CheckPermissionsUseCase,
    private val userFeature: UserFeature,
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature,
) : ViewModel() {

    // Latest non-idle, non-ended session observed from callManagerFeature.session, used to build
    // the post-call context once the call has ended.
    @Volatile private var lastKnownSession: Session? = null

    // Latest User snapshot from userFeature.user, so onCallEnded() has a synchronous source for the
    // user's active phone.
    @Volatile private var lastKnownUser: User? = null

    private val pendingPostCallContext = MutableStateFlow<PostCallContext?>(null)

    // Most recent non-terminal Session, so `state` can tell whether an ended session was an
    // incoming call.
    private val lastNonTerminalSession = MutableStateFlow<Session?>(null)

    /**
     * Eagerly starts collecting at construction, so the screen is computed before the UI
     * subscribes.
     */
    val state = combine(
        callManagerFeature.session,
        pendingPostCallContext,
        lastNonTerminalSession,
    ) { session, postCallContext, lastRealSession ->
        val isIncoming = session.state is SessionState.Incoming
        // With acceptOnLaunch the incoming screen is skipped, because the call is taken as soon as
        // the activity opens.
        val incomingReceived = isIncoming && !acceptOnLaunch
        val sessionTerminated = session.state is SessionState.Ended &&
            lastRealSession?.state == SessionState.Incoming
        // Order matters: a fresh Incoming outranks a pending post-call summary, and the summary
        // outranks LOADING. So a new call always shows, and an ended answered call shows its
        // summary.
        val screen = when {
            incomingReceived -> CallActivityUiState.Screen.INCOMING_RECEIVED
            postCallContext != null -> CallActivityUiState.Screen.POST_CALL
            // An incoming call that ended before any other state was tracked shows LOADING until
            // the CallEnd effect closes the activity.
            sessionTerminated -> CallActivityUiState.Screen.LOADING
            else -> CallActivityUiState.Screen.CALL
        }

        Timber.tag("testPSTNtoApp")
            .d("CallActivityViewModel. incomingReceived: $incomingReceived, session is idle: ${session.isIdle}, screen: $screen")

        CallActivityUiState(
            screen = screen,
            postCallContext = postCallContext,
        )
    }.stateIn(
        initialValue = CallActivityUiState(screen = CallActivityUiState.Screen.LOADING),
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
    )

    /**
     * Buffered, so sends made before the activity collects are held rather than suspending.
     * receiveAsFlow hands each effect to one collector only.
     */
    private val _sideEffect = Channel<CallActivityUiSideEffect>(Channel.BUFFERED)
    val sideEffect = _sideEffect.receiveAsFlow()

    init {
        viewModelScope.launch {
            callManagerFeature.session.collect { session ->
                // Any new Incoming starts a fresh call — drop stale PostCallContext so we don't
                // show a previous call's ended screen.
                if (session.state is SessionState.Incoming) {
                    pendingPostCallContext.value = null
                }
                // Track the most recent NON-terminal session; Idle and Ended are skipped.
                if (!session.isIdle && session.state !is SessionState.Ended) {
                    lastKnownSession = session
                    lastNonTerminalSession.value = session
                }
                if (callEndSideEffectShouldEmit(session)) {
                    _sideEffect.send(CallActivityUiSideEffect.CallEnd)
                }
            }
        }

        viewModelScope.launch {
            userFeature.user.collect { user ->
                lastKnownUser = user
            }
        }
    }

    /**
     * If we have a meaningful captured session, we display the post-call summary
     * instead of immediately finishing the Activity — otherwise finish now.
     */
    fun onCallEnded() {
        val captured = lastKnownSession
        // An unanswered incoming call gets no summary and closes directly.
        if (captured != null && !captured.isIdle && captured.state != SessionState.Incoming) {
            // A non-null context switches the screen to POST_CALL and stops
            // callEndSideEffectShouldEmit from sending CallEnd, so the activity stays open until
            // onPostCallClose().
            pendingPostCallContext.value = buildPostCallContext(captured)
            return
        }
        // Otherwise just close.
        viewModelScope.launch {
            _sideEffect.send(CallActivityUiSideEffect.CallEnd)
        }
    }

    fun onPostCallClose() {
        viewModelScope.launch {
            _sideEffect.send(CallActivityUiSideEffect.CallEnd)
        }
    }

    /**
     * Decides whether the observed Idle or Ended emission should produce a
     * [CallActivityUiSideEffect.CallEnd]: either the captured session was incoming, or nothing was
     * captured and the activity was opened from a notification or the lock screen.
     */
    private fun callEndSideEffectShouldEmit(session: Session): Boolean {
        // Only Idle or Ended emissions can end the activity here.
        if (!session.isIdle && session.state !is SessionState.Ended) return false
        // Post-call screen is already displayed; its Close button becomes the exit signal.
        if (pendingPostCallContext.value != null) return false

        val captured = lastKnownSession
        val incomingAutoEnd = captured?.state == SessionState.Incoming
        val nothingHappened =
            captured == null && (isFromNotification || isFromLockScreen)
        return incomingAutoEnd || nothingHappened
    }

    private fun buildPostCallContext(session: Session): PostCallContext {
        val user = lastKnownUser
        // A blank phone is treated as absent, so the region lookup is never called with it.
        val callerNumber = user?.activePhone?.takeIf { it.isNotBlank() }
        val countryCode = callerNumber?.let(phoneNumberUtilsFeature::getRegionCodeFromPhoneNumber)
        // Detect the country of the remote number.
        val remoteNumber = session.remote.msisdn.takeIf { it.isNotBlank() }
        val remoteCountryCode = remoteNumber?.let(phoneNumberUtilsFeature::getRegionCodeFromPhoneNumber)
        return session.toPostCallContext(
            aNumber = callerNumber,
            homeCountryIso = countryCode,
            destinationCountryIso = remoteCountryCode,
        )
    }
}
