/*
 * Drives the phone-number verification screen. It shows the current method's content, counts down
 * a per-method timer, and then moves along CALLBACK, SMS and VOICE either by itself or through a
 * button. It also verifies typed or auto-read codes before completing registration. Screen content
 * lives in localState and the countdown in timer; state merges the two for the UI, and one-off
 * events go through the side-effect channel. For the countdown, next-method requests and code
 * checks, starting new work cancels the previous work of that kind. While the screen is stopped,
 * code checks that ran out of retries and failed automatic method requests are saved and replayed
 * by onScreenStarted.
 */
package com.soldetix.android.feature.registration.ui.numberverification

import android.os.SystemClock
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.analytics.AnalyticsFeatureRegistration
import com.soldetix.android.feature.legacy.api.LegacyRegistrationFeature
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.registration.domain.constants.Constants
import com.soldetix.android.feature.registration.domain.converter.toSignUpMethod
import com.soldetix.android.feature.registration.domain.entity.RegistrationResult
import com.soldetix.android.feature.registration.domain.entity.TimerParams
import com.soldetix.android.feature.registration.domain.entity.VerificationResult
import com.soldetix.android.feature.registration.domain.entity.VerificationType
import com.soldetix.android.feature.registration.domain.usecase.GetTimerParamsForVerificationTypeUseCase
import com.soldetix.android.feature.registration.domain.usecase.RegisterWithNumberUseCase
import com.soldetix.android.feature.registration.domain.usecase.VerifyWithCodeUseCase
import com.soldetix.android.feature.registration.impl.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import timber.log.Timber
import java.util.Locale

/** Order in which verification methods are offered. */
internal val verificationTypesLine = listOf(
    VerificationType.CALLBACK,
    VerificationType.SMS,
    VerificationType.VOICE,
)

private const val SECONDS_IN_MINUTE = 60

private const val MILLIS_IN_SECOND = 1000L

/**
 * Total verifyWithCodeUseCase calls per submission, counting the first one; a wrong-code answer
 * ends the loop early.
 */
private const val VERIFY_MAX_ATTEMPTS = 3

/**
 * Pause before the single automatic retry of a failed next-method request.
 */
private const val NEXT_METHOD_RETRY_DELAY_MS = 2000L

/**
 * Pauses before the second and third verify attempts; submitCode indexes this array only while
 * attempt < 2, so it needs at least two entries.
 */
internal val VERIFY_RETRY_DELAYS_MS = longArrayOf(1000L, 5000L)

/** Formats a number of seconds as mm:ss. */
internal fun formatCountdownTimer(seconds: Int): String =
    String.format(Locale.US, "%02d:%02d", seconds / SECONDS_IN_MINUTE, seconds % SECONDS_IN_MINUTE)

/**
 * Serves one fixed number for the whole session; elapsedRealtime and ioDispatcher are injectable,
 * so the countdown and the registration call can run on other clocks and dispatchers.
 */
internal class NumberVerificationViewModel(
    private val number: String,
    initVerificationType: VerificationType,
    private val registerWithNumberUseCase: RegisterWithNumberUseCase,
    private val verifyWithCodeUseCase: VerifyWithCodeUseCase,
    private val legacyRegistrationFeature: LegacyRegistrationFeature,
    private val analyticsFeatureRegistration: AnalyticsFeatureRegistration,
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature,
    private val getTimerParamsForVerificationTypeUseCase: GetTimerParamsForVerificationTypeUseCase,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
    private val elapsedRealtime: () -> Long = { SystemClock.elapsedRealtime() },
) : ViewModel() {

    // Seconds left in the countdown, or null when no countdown is shown; it is kept apart from
    // localState so each tick only touches this flow.
    private val timer = MutableStateFlow<Int?>(null)
    private val localState = MutableStateFlow(
        NumberVerificationUiState(
            currentVerificationType = initVerificationType,
            number = number,
        )
    )
    // Merges both flows and formats the seconds as mm:ss, so the timer field in localState is
    // always overwritten here. Eager sharing keeps the flow live for the ViewModel's scope; the
    // empty initialValue is only seen until the first combined emission.
    val state: StateFlow<NumberVerificationUiState> = timer.combine(localState) { timer, state ->
        state.copy(
            timer = timer?.let { formatCountdownTimer(it) },
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = NumberVerificationUiState(),
    )

    // Buffered, so events sent while no collector is active wait in the channel; receiveAsFlow
    // delivers each event to one collector, once.
    private val _sideEffect: Channel<NumberVerificationUISideEffect> = Channel(Channel.BUFFERED)
    val sideEffect: Flow<NumberVerificationUISideEffect> = _sideEffect.receiveAsFlow()

    // Loop flag for the countdown coroutine; stopTimer clears it, which lets the post-loop check
    // tell a stop apart from a real expiry.
    private var timerIsRunning: Boolean = false
    private var timerJob: Job? = null
    // Registration after an accepted code; while it is active, typed and auto-read codes are
    // ignored, and an expired countdown waits for it.
    private var registrationJob: Job? = null
    private var submitJob: Job? = null
    private var nextMethodJob: Job? = null
    // Starts true, so work that fails before the first onScreenStarted call shows its error at
    // once instead of deferring it.
    private var isScreenStarted: Boolean = true
    // Work saved while the screen was stopped; onScreenStarted relaunches it, and each field is
    // cleared once relaunched or once it no longer applies.
    private var codeCheckToRetryOnStart: CodeCheck? = null
    private var nextMethodToRetryOnStart: VerificationType? = null

    init {
        when (initVerificationType) {
            VerificationType.SMS -> startSmsVerificationType()
            VerificationType.VOICE -> startVoiceVerificationType()
            VerificationType.CALLBACK -> startCallVerificationType()
        }

        // The use case supplies the duration for each method and whether expiry moves to the next
        // method on its own.
        startTimer(getTimerParamsForVerificationTypeUseCase(initVerificationType))
    }

    // Restarts the countdown for a newly active method and resets the code entry, but keeps a code
    // whose check is still running so its result is not wiped from the field.
    private fun startTimer(timerParams: TimerParams) {
        stopTimer()

        // A stale saved check from the previous method must not be replayed on start unless it is
        // still running.
        val isVerificationCodeRequestRunning = submitJob?.isActive == true
        if (!isVerificationCodeRequestRunning) {
            codeCheckToRetryOnStart = null
        }

        localState.update {
            it.copy(
                code = if (isVerificationCodeRequestRunning) it.code else "",
                isWrongCode = false,
                otpShakeToken = 0,
                button = null,
            )
        }

        // The deadline is taken on the monotonic clock, so the display stays right even if delays
        // wake late; for example, 60 s gives now + 60000 ms.
        val endTimeMs = elapsedRealtime() + (timerParams.durationInSec * MILLIS_IN_SECOND)

        timer.value = timerParams.durationInSec
        timerIsRunning = true
        timerJob = viewModelScope.launch {
            while (timerIsRunning) {
                val remainingMs = endTimeMs - elapsedRealtime()

                if (remainingMs <= 0L) {
                    break
                }

                // Rounds up to whole seconds: 59001 ms left shows 60 and 59000 ms shows 59, so the
                // display reaches 0 only at the deadline.
                timer.value = ((remainingMs + 999L) / MILLIS_IN_SECOND).toInt()

                // Wake up on the next whole-second boundary of the remaining time
                val millisUntilNextTick = remainingMs % MILLIS_IN_SECOND
                // For example, 2500 ms left sleeps 500 ms to reach 2000 ms, and then whole seconds
                // after that.
                delay(if (millisUntilNextTick == 0L) MILLIS_IN_SECOND else millisUntilNextTick)
            }

            // The loop also ends when stopTimer clears the flag; only a real expiry goes on to the
            // end-of-timer handling.
            if (!timerIsRunning) {
                return@launch
            }

            timer.value = 0
            // If a code was accepted, this waits for registration. On success, stopNextMethodFlow
            // cancels this coroutine during the join, so onTimerEnded never offers another method.
            registrationJob?.join()
            // Cancelling this coroutine only takes effect at a suspension point, and onTimerEnded
            // does not suspend, so it still runs.
            stopTimer()
            onTimerEnded(timerParams)
        }
    }

    // After expiry, either requests the next method automatically or shows a button for it when
    // one remains; after VOICE it shows a trouble message and a support button instead.
    private fun onTimerEnded(timerParams: TimerParams) {
        timer.value = null
        val nextVerificationType = getNextVerificationType(localState.value.currentVerificationType)
        if (nextVerificationType != null) {
            if (timerParams.autoProceedToNextVerificationType) {
                requestNextMethodAutomatically(nextVerificationType)
            } else {
                showNextMethodButton(nextVerificationType)
            }
            return
        }

        localState.update {
            it.copy(
                currentStatusText = TextResource.invoke(R.string.feature_registration_text_having_trouble_logging_in),
                timer = null,
                button = NumberVerificationUiState.Button(
                    text = TextResource.invoke(R.string.feature_registration_button_contact_support),
                    icon = R.drawable.icon_support,
                    action = {
                        viewModelScope.launch {
                            // The button action is a plain lambda, so sending on the channel needs
                            // its own coroutine.
                            _sideEffect.send(NumberVerificationUISideEffect.GoToSupport)
                        }
                    },
                ),
            )
        }
    }

    // Calling this with no countdown running only resets the flag and the field.
    private fun stopTimer() {
        timerIsRunning = false
        timerJob?.cancel()
        timerJob = null
    }

    // Follows verificationTypesLine: CALLBACK gives SMS, SMS gives VOICE, and VOICE gives null.
    private fun getNextVerificationType(currentVerificationType: VerificationType): VerificationType? {
        val currentVerificationTypeIndex = verificationTypesLine.indexOf(currentVerificationType)
        return if (currentVerificationTypeIndex < verificationTypesLine.lastIndex) {
            verificationTypesLine[currentVerificationTypeIndex + 1]
        } else {
            null
        }
    }

    // SMS has its own label, while both call methods share the get-a-call label.
    private fun showNextMethodButton(verificationType: VerificationType) {
        val buttonTextRes = when (verificationType) {
            VerificationType.SMS -> R.string.feature_registration_button_send_sms
            VerificationType.VOICE, VerificationType.CALLBACK -> R.string.feature_registration_button_get_a_call
        }

        localState.update {
            it.copy(
                button = NumberVerificationUiState.Button(
                    text = TextResource.invoke(buttonTextRes),
                    action = { requestNextMethodByButton(verificationType) },
                ),
            )
        }
    }

    // Tries the method twice, 2 s apart. If both tries fail, it shows the manual button when the
    // screen is visible, or leaves the request for onScreenStarted to retry once.
    private fun requestNextMethodAutomatically(verificationType: VerificationType) {
        launchNextMethodRequest(
            onError = {
                if (isScreenStarted) {
                    showNextMethodButton(verificationType)
                } else {
                    nextMethodToRetryOnStart = verificationType
                }
            },
            request = {
                val result = requestVerificationType(verificationType)
                if (result is Result.Error) {
                    delay(NEXT_METHOD_RETRY_DELAY_MS)
                    requestVerificationType(verificationType)
                } else {
                    result
                }
            },
        )
    }

    private fun requestNextMethodByButton(verificationType: VerificationType) {
        // Ignores taps while any next-method request, manual or automatic, is in flight.
        if (localState.value.isRequestingNextMethod) return

        // A failed manual request only shows an error; the button stays, so the user can tap
        // again.
        launchNextMethodRequest(
            onError = {
                _sideEffect.send(NumberVerificationUISideEffect.ShowError(it.message))
            },
            request = { requestVerificationType(verificationType) },
        )
    }

    // Runs one next-method request at a time and keeps isRequestingNextMethod true until the
    // newest request finishes.
    private fun launchNextMethodRequest(
        request: suspend () -> Result<RegistrationResult>,
        onError: suspend (Result.Error) -> Unit,
    ) {
        localState.update { it.copy(isRequestingNextMethod = true) }
        val previousNextMethodJob = nextMethodJob
        // Started lazily, so nextMethodJob already points to this job when its finally block
        // compares identities; the older job is cancelled only after the swap, so its own finally
        // sees that it is stale.
        val newNextMethodJob = viewModelScope.launch(start = CoroutineStart.LAZY) {
            val result = try {
                request()
            } finally {
                // Only the latest request may clear the progress flag
                if (nextMethodJob == currentCoroutineContext()[Job]) {
                    localState.update { it.copy(isRequestingNextMethod = false) }
                }
            }
            // Not reached on cancellation, because the exception from request() passes through the
            // finally block, so a superseded request never calls onError.
            if (result is Result.Error) {
                onError(result)
            }
        }
        nextMethodJob = newNextMethodJob
        previousNextMethodJob?.cancel()
        newNextMethodJob.start()
    }

    // Shared by every next-method path. It asks the use case for the method; on success it
    // switches the screen to the method named in the result rather than the one asked for, and
    // restarts the countdown. Errors are returned unchanged for the caller to handle.
    private suspend fun requestVerificationType(verificationType: VerificationType): Result<RegistrationResult> {
        // The SMS retriever is prepared before the request, and only while the screen is visible.
        if (verificationType == VerificationType.SMS && isScreenStarted) {
            _sideEffect.send(NumberVerificationUISideEffect.PrepareSmsRetriever)
        }

        val result = registerWithNumberUseCase(number, verificationType)
        // Drops a result that arrives after this request was cancelled by a newer one or by
        // stopNextMethodFlow, so it cannot change the screen.
        currentCoroutineContext().ensureActive()

        if (result is Result.Success) {
            val newVerificationType = result.result.verificationType
            localState.update { it.copy(currentVerificationType = newVerificationType) }

            when (newVerificationType) {
                VerificationType.SMS -> startSmsVerificationType()
                VerificationType.VOICE -> startVoiceVerificationType()
                VerificationType.CALLBACK -> startCallVerificationType()
            }

            startTimer(getTimerParamsForVerificationTypeUseCase(newVerificationType))
        }

        return result
    }

    // Each of the three start functions rewrites the same five display fields, so switching
    // methods leaves no text from the previous one.
    private fun startSmsVerificationType() {
        localState.update {
            it.copy(
                image = R.drawable.verification_type_sms,
                title = TextResource.invoke(R.string.feature_registration_text_sms_verification_title),
                titleHighlightPostfix = null,
                subtitle = TextResource.invoke(R.string.feature_registration_text_sms_verification_subtitle),
                currentStatusText = TextResource.invoke(R.string.feature_registration_text_waiting_for_the_message),
            )
        }
    }

    private fun startVoiceVerificationType() {
        localState.update {
            it.copy(
                image = R.drawable.verification_type_voice,
                title = TextResource.invoke(R.string.feature_registration_text_voice_verification_title),
                titleHighlightPostfix = null,
                subtitle = TextResource.invoke(R.string.feature_registration_text_voice_verification_subtitle),
                currentStatusText = TextResource.invoke(R.string.feature_registration_text_waiting_for_the_call),
            )
        }
    }

    // Only this variant sets a highlighted title postfix; the SMS and voice variants reset it to
    // null.
    private fun startCallVerificationType() {
        localState.update {
            it.copy(
                image = R.drawable.verification_type_call,
                title = TextResource.invoke(R.string.feature_registration_text_call_verification_title),
                titleHighlightPostfix = TextResource.invoke("XXXX"),
                subtitle = TextResource.invoke(R.string.feature_registration_text_call_verification_subtitle),
                currentStatusText = TextResource.invoke(R.string.feature_registration_text_waiting_for_the_call),
            )
        }
    }

    // Uses a code of exactly OTP_CODE_LENGTH as it is, cuts a longer one to its last
    // OTP_CODE_LENGTH characters, and drops a shorter one; if the length were 4, "987654" would
    // become "7654".
    fun onAutoCodeReceived(code: String) {
        val visibleCode = when {
            code.length == Constants.OTP_CODE_LENGTH -> code
            code.length > Constants.OTP_CODE_LENGTH -> code.takeLast(Constants.OTP_CODE_LENGTH)
            else -> return
        }
        // Once registration has started, incoming codes are ignored so the accepted code is not
        // replaced.
        if (registrationJob?.isActive == true) {
            return
        }

        localState.update { it.copy(code = visibleCode, isWrongCode = false) }
        launchCodeCheck(
            CodeCheck(
                code = visibleCode,
                verificationType = localState.value.currentVerificationType,
                auto = true,
            ),
        )
    }

    // On each edit, cancels a running check, forgets a saved retry and clears the wrong-code mark.
    // It starts a check only when at least OTP_CODE_LENGTH characters are present.
    fun onCodeChange(value: String) {
        if (registrationJob?.isActive == true) {
            return
        }

        submitJob?.cancel()
        codeCheckToRetryOnStart = null
        localState.update { it.copy(code = value, isWrongCode = false) }
        if (value.length < Constants.OTP_CODE_LENGTH) {
            return
        }

        launchCodeCheck(
            CodeCheck(
                code = value,
                verificationType = localState.value.currentVerificationType,
                auto = false,
            )
        )
    }

    // Uses the same lazy-start pattern as launchNextMethodRequest, so the finally block in
    // submitCode can tell whether it is still the newest submission.
    private fun launchCodeCheck(check: CodeCheck) {
        codeCheckToRetryOnStart = null
        val previousSubmitJob = submitJob
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            submitCode(check)
        }
        submitJob = job
        previousSubmitJob?.cancel()
        job.start()
    }

    // Verifies one code in up to three attempts, keeping isVerifyingCode on for the whole run.
    private suspend fun submitCode(check: CodeCheck) {
        localState.update { it.copy(isVerifyingCode = true) }
        try {
            val (code, verificationType, isCodeReceivedAutomatically) = check
            analyticsFeatureRegistration.pinEntered(
                auto = isCodeReceivedAutomatically,
                method = verificationType.toSignUpMethod(),
            )

            var lastError: VerificationResult.Error? = null
            repeat(VERIFY_MAX_ATTEMPTS) { attempt ->
                val verificationResult = verifyWithCodeUseCase(
                    phone = localState.value.number,
                    code = code,
                    verificationType = verificationType,
                )
                currentCoroutineContext().ensureActive()

                when (verificationResult) {
                    is VerificationResult.Success -> {
                        // Registration runs in viewModelScope rather than as a child of this job,
                        // so cancelling the submission does not cancel it; registrationJob lets
                        // the input handlers and the timer see it.
                        val job = viewModelScope.launch {
                            onCodeAccepted(
                                accessToken = verificationResult.token,
                                verificationType = verificationType,
                            )
                        }
                        registrationJob = job
                        // Waiting here keeps isVerifyingCode on until registration ends.
                        job.join()
                        return
                    }

                    is VerificationResult.Error -> {
                        // A wrong code is final: there is no retry, the code stays in the field
                        // marked wrong, and otpShakeToken grows so each rejection yields a new
                        // state.
                        if (verificationResult.isInvalidVerificationCode) {
                            localState.update {
                                it.copy(
                                    isWrongCode = true,
                                    otpShakeToken = it.otpShakeToken + 1,
                                )
                            }
                            _sideEffect.send(NumberVerificationUISideEffect.ShowError(verificationResult.message))
                            return
                        }

                        lastError = verificationResult
                        // Waits only between attempts: fail, 1 s, fail, 5 s, fail, with no wait
                        // after the third attempt.
                        if (attempt < 2) {
                            delay(VERIFY_RETRY_DELAYS_MS[attempt])
                        }
                    }
                }
            }

            // Reached only when every attempt failed for a reason other than a wrong code.
            lastError?.let {
                // While the screen is stopped, the check is saved for onScreenStarted without
                // showing an error or clearing the code.
                if (!isScreenStarted) {
                    codeCheckToRetryOnStart = check
                    return
                }

                localState.update { it.copy(code = "") }
                _sideEffect.send(NumberVerificationUISideEffect.ShowError(it.message))
            }
        } finally {
            // Only the latest submission may clear the loading flag
            if (submitJob == currentCoroutineContext()[Job]) {
                localState.update { it.copy(isVerifyingCode = false) }
            }
        }
    }

    // Finishes registration for an accepted code. On failure, it clears the code and shows an
    // error while the countdown and the method flow keep running; on success, it stops them before
    // sending the success event.
    private suspend fun onCodeAccepted(
        accessToken: String,
        verificationType: VerificationType,
    ) {
        // The call runs on ioDispatcher; any exception is logged and turned into false.
        val completed = withContext(ioDispatcher) {
            runCatching {
                legacyRegistrationFeature.onRegistrationComplete(
                    accessToken = accessToken,
                    phone = number,
                )
            }.onFailure {
                Timber.e(it)
            }.isSuccess
        }

        if (!completed) {
            localState.update { it.copy(code = "") }
            _sideEffect.send(
                NumberVerificationUISideEffect.ShowError(
                    TextResource.invoke(com.soldetix.android.base.data.R.string.common_user_connection_error)
                )
            )
            return
        }

        // Stops the countdown and any next-method request, so neither can change the screen after
        // success.
        stopNextMethodFlow()
        // An unknown region is sent as an empty string.
        analyticsFeatureRegistration.signedUp(
            method = verificationType.toSignUpMethod(),
            country = phoneNumberUtilsFeature.getRegionCodeFromPhoneNumber(number).orEmpty(),
        )

        _sideEffect.send(NumberVerificationUISideEffect.OnRegisteredSuccessfully)
    }

    fun onBackNavigationRequested() {
        localState.update { it.copy(exitVerificationDialogIsVisible = true) }
    }

    fun onExitVerificationDialogDismiss() {
        localState.update { it.copy(exitVerificationDialogIsVisible = false) }
    }

    // Marks the screen visible and replays deferred work: a saved code check is relaunched, and a
    // saved method request is retried once, falling back to the button if it fails.
    fun onScreenStarted() {
        isScreenStarted = true

        codeCheckToRetryOnStart?.let(::launchCodeCheck)

        val nextVerificationType = nextMethodToRetryOnStart ?: return
        nextMethodToRetryOnStart = null
        launchNextMethodRequest(
            onError = {
                showNextMethodButton(nextVerificationType)
            },
            request = { requestVerificationType(nextVerificationType) },
        )
    }

    // Also drops a saved method request, so returning to the screen does not ask for another
    // method.
    private fun stopNextMethodFlow() {
        stopTimer()
        nextMethodJob?.cancel()
        nextMethodToRetryOnStart = null
        localState.update { it.copy(isRequestingNextMethod = false) }
    }

    // From now on, failed code checks and automatic method requests are deferred instead of shown,
    // and SMS retriever preparation is skipped.
    fun onScreenStopped() {
        isScreenStarted = false
    }
}
