/*
 * Builds the email screen's state by combining the stored user flow from userFeature with
 * screen-local edits and request flags, and runs the save and resend-verification requests. Each
 * request sets a busy flag in localState before suspending, clears it on either outcome, and
 * reports errors or success through the side-effect flow. Once an email has been typed, the typed
 * value drives the rendered state; until then the stored user does.
 */
package com.soldetix.android.ui.profile.screens.email.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.feature.user.Result
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.feature.user.entity.User
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * ViewModel for Email Screen.
 * Manages email data and verification.
 */
class EmailViewModel(
    private val userFeature: UserFeature
) : ViewModel() {
    /**
     * Holds the typed email (null until the first edit) and the save and resend flags that both
     * request methods and the uiState mapping read.
     */
    private val localState: MutableStateFlow<LocalState> = MutableStateFlow(
        LocalState()
    )

    /**
     * The flow has no replay, so an event emitted while nothing collects is not delivered later.
     */
    private val _sideEffect = MutableSharedFlow<EmailUISideEffect>()
    val sideEffect: Flow<EmailUISideEffect> = _sideEffect

    /**
     * Recomputed whenever the user or localState changes, and kept hot from creation so it stays
     * current without collectors; it holds the empty initial state until both flows have emitted.
     */
    val uiState: StateFlow<EmailUIState> = userFeature
        .user
        .combine(localState) { user, localState ->
            if (localState.email != null) {
                emailUIStateFromLocalState(
                    localState = localState,
                    localEmail = localState.email,
                    user = user
                )
            } else {
                emailUIStateFromUser(
                    localState = localState,
                    user = user
                )
            }
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = EmailUIState()
        )

    /**
     * A second tap while a save is pending returns without sending again.
     */
    fun onSaveConfirm() = viewModelScope.launch {
        if (localState.value.emailIsUpdating) return@launch
        // With no edit yet there is nothing to save.
        val email: String = localState.value.email ?: return@launch
        localState.update { state ->
            state.copy(emailIsUpdating = true)
        }
        when (val result = userFeature.saveEmail(email)) {
            is Result.Error -> {
                localState.update { state -> state.copy(emailIsUpdating = false) }
                _sideEffect.emit(EmailUISideEffect.ShowError(result.message))
            }

            is Result.Success -> {
                localState.update { state ->
                    state.copy(
                        emailIsUpdating = false
                    )
                }
                // The typed email stays in localState, so the screen keeps showing it; the refresh
                // is requested before the success event goes out.
                userFeature.forceRefresh()
                _sideEffect.emit(EmailUISideEffect.ShowEmailSentSuccessfully)
            }
        }
    }

    fun onEmailChange(value: String) {
        localState.update { state -> state.copy(email = value) }
    }

    /**
     * Resend succeeds at most once per view model, because verifiedEmailAlreadyResent is only ever
     * set to true; an error leaves it false so the user can retry.
     */
    fun onResendVerificationEmailClick() = viewModelScope.launch {
        if (
            localState.value.verifiedEmailAlreadyResent
            || localState.value.verifiedEmailSendingInProgress
        ) return@launch

        localState.update { state ->
            state.copy(verifiedEmailSendingInProgress = true)
        }
        when (val result = userFeature.resendVerifyEmail()) {
            is Result.Error -> {
                localState.update { state -> state.copy(verifiedEmailSendingInProgress = false) }
                _sideEffect.emit(EmailUISideEffect.ShowError(result.message))
            }

            is Result.Success -> localState.update { state ->
                state.copy(
                    verifiedEmailSendingInProgress = false,
                    verifiedEmailAlreadyResent = true
                )
            }
        }
    }

    /**
     * Shows the stored email with the buttons hidden; if the stored email is empty, neither the
     * warning nor the resend button is enabled.
     */
    private fun emailUIStateFromUser(
        user: User,
        localState: LocalState
    ): EmailUIState {
        return EmailUIState(
            data = EmailUIState.Data(
                email = user.email,
                showEmailIsNotVerified = user.email.isNotEmpty() && user.isEmailVerified.not(),
                resendVerificationEmailButtonIsEnabled = user.email.isNotEmpty() && localState.verifiedEmailAlreadyResent.not(),
                showButtons = false,
                saveButtonIsEnabled = false
            ),
            progressBarIsVisible = localState.emailIsUpdating || localState.verifiedEmailSendingInProgress,
        )
    }

    private fun emailUIStateFromLocalState(
        localState: LocalState,
        localEmail: String,
        user: User
    ): EmailUIState {
        return EmailUIState(
            data = EmailUIState.Data(
                email = localEmail,
                showEmailIsNotVerified = false,
                resendVerificationEmailButtonIsEnabled = localState.verifiedEmailAlreadyResent.not(),
                showButtons = user.email != localState.email,
                saveButtonIsEnabled = localEmail.isNotBlank() && android.util.Patterns.EMAIL_ADDRESS.matcher(
                    localEmail
                ).matches()
            ),
            progressBarIsVisible = localState.emailIsUpdating || localState.verifiedEmailSendingInProgress,
        )
    }
}
