/*
 * Drives a notification-settings screen by combining the user stream from UserFeature with private
 * per-channel busy flags into one StateFlow of UI state. Each toggle handler sets its channel's
 * flag, awaits the save call, sends an error result to a one-shot side-effect stream, then clears
 * the flag. The progress bar is visible while any flag is set.
 */
package com.soldetix.android.ui.profile.screens.notifications.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.feature.user.Result
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.ui.profile.screens.notifications.converter.toNotificationsUIData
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

class NotificationsViewModel(
    private val userFeature: UserFeature,
) : ViewModel() {

    /**
     * Three independent busy flags, one per channel, so saves on different channels can run at the
     * same time.
     */
    private val localState: MutableStateFlow<LocalState> = MutableStateFlow(LocalState())

    /**
     * With no replay, an error emitted while nothing is collecting is lost; with collectors, emit
     * suspends until they receive it.
     */
    private val _sideEffect = MutableSharedFlow<NotificationsUISideEffect>()
    val sideEffect: Flow<NotificationsUISideEffect> = _sideEffect

    /**
     * Eagerly starts collecting at construction, so the state stays current before the UI
     * subscribes; the initial value shows until both sources have emitted.
     */
    val uiState: StateFlow<NotificationsUIState> = combine(
        userFeature.user,
        localState,
    ) { user, localState ->
        NotificationsUIState(
            data = user.toNotificationsUIData(),
            progressBarIsVisible = localState.emailIsUpdating
                    || localState.smsIsUpdating
                    || localState.pushNotificationsIsUpdating
        )
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = NotificationsUIState()
    )

    fun onChangeEmailNotificationsState(isChecked: Boolean): Job = viewModelScope.launch {
        // Ignores a repeat toggle while this channel's save is still in flight.
        if (localState.value.emailIsUpdating) return@launch

        localState.update { state ->
            state.copy(emailIsUpdating = true)
        }

        val result = userFeature.saveEmailNotificationsState(isChecked)
        // May suspend until the error is delivered, so the flag clears only afterwards.
        processResult(result)

        localState.update { state ->
            state.copy(emailIsUpdating = false)
        }
    }

    fun onChangeSmsNotificationsState(isChecked: Boolean): Job = viewModelScope.launch {
        if (localState.value.smsIsUpdating) return@launch

        localState.update { state ->
            state.copy(smsIsUpdating = true)
        }

        val result = userFeature.saveSmsNotificationsState(isChecked)
        processResult(result)

        localState.update { state ->
            state.copy(smsIsUpdating = false)
        }
    }

    fun onChangePushNotificationsState(isChecked: Boolean): Job = viewModelScope.launch {
        if (localState.value.pushNotificationsIsUpdating) return@launch

        localState.update { state ->
            state.copy(pushNotificationsIsUpdating = true)
        }

        val result = userFeature.savePushNotificationsState(isChecked)
        processResult(result)

        localState.update { state ->
            state.copy(pushNotificationsIsUpdating = false)
        }
    }

    /**
     * Only Error yields a side effect; any other Result is ignored, and the screen's data comes
     * from userFeature.user.
     */
    private suspend fun processResult(result: Result) {
        when (result) {
            is Result.Error -> _sideEffect.emit(NotificationsUISideEffect.ShowError(result.message))
            else -> {}
        }
    }
}
