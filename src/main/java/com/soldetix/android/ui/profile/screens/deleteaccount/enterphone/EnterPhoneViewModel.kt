/*
 * Drives the phone-entry step of account deletion. changeValue stores each typed number and
 * enables the delete button only when the validity use case accepts it. onRequestDeleteAccount
 * raises isUpdating, awaits the legacy delete feature, lowers isUpdating and emits a success or
 * error side effect. State is exposed as a read-only StateFlow, and events as a Flow.
 */
package com.soldetix.android.ui.profile.screens.deleteaccount.enterphone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.soldetix.android.feature.legacy.api.LegacyAccountDeleteFeature
import com.soldetix.android.feature.legacy.api.LegacyAccountDeleteFeatureResult
import com.soldetix.android.ui.profile.screens.deleteaccount.enterphone.domain.EnteredPhoneIsValidUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EnterPhoneViewModel(
    private val legacyAccountDeleteFeature: LegacyAccountDeleteFeature,
    private val enteredPhoneIsValidUseCase: EnteredPhoneIsValidUseCase,
) : ViewModel() {
    private val _uiState: MutableStateFlow<EnterPhoneUIState> =
        MutableStateFlow(value = EnterPhoneUIState())
    val uiState: StateFlow<EnterPhoneUIState> = _uiState.asStateFlow()

    /**
     * Replays the latest event: an event emitted while nothing collects is kept until a collector
     * receives it, and the replay cache is then cleared so it is not delivered again.
     */
    private val _sideEffect: MutableSharedFlow<EnterPhoneUISideEffect> =
        MutableSharedFlow(replay = 1)
    /**
     * With replay 1, only the newest unseen event is kept, so an earlier uncollected event is
     * overwritten by a later one.
     */
    val sideEffect: Flow<EnterPhoneUISideEffect> = _sideEffect.onEach { _sideEffect.resetReplayCache() }

    fun onRequestDeleteAccount(): Job = viewModelScope.launch {
        // Set before the suspending request so the screen can show progress while it runs.
        _uiState.update { it.copy(isUpdating = true) }
        when(val result = legacyAccountDeleteFeature.requestAccountDelete()) {
            LegacyAccountDeleteFeatureResult.Success -> {
                // isUpdating is lowered before the event is emitted, so a screen reacting to the
                // event already sees the finished state.
                _uiState.update { it.copy(isUpdating = false) }
                _sideEffect.emit(EnterPhoneUISideEffect.SuccessedRequestedDeleteAccount)
            }

            is LegacyAccountDeleteFeatureResult.Error -> {
                _uiState.update { it.copy(isUpdating = false) }
                _sideEffect.emit(EnterPhoneUISideEffect.ShowError(message = result.message))
            }
        }
    }

    fun changeValue(
        value: String,
    ): Job = viewModelScope.launch {
        // Number and button flag change in one atomic update, so they always describe the same
        // input; a value the use case rejects is still stored but leaves deletion disabled.
        _uiState.update { it.copy(number = value, deleteButtonIsEnabled = enteredPhoneIsValidUseCase(value)) }
    }
}
