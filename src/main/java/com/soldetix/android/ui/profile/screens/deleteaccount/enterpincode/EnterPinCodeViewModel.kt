/*
 * Drives a PIN-entry screen that confirms account deletion. changeValue stores the typed PIN and
 * enables the delete button when the use case accepts it. onDeleteButtonClick sends the stored PIN
 * to the account-delete feature: an error clears the busy flag and emits a ShowError side effect,
 * and success clears the flag and logs out. Screen state is exposed as a StateFlow, while errors
 * go through the replaying shared flow.
 */
package com.soldetix.android.ui.profile.screens.deleteaccount.enterpincode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.soldetix.android.feature.legacy.api.LegacyAccountDeleteFeature
import com.soldetix.android.feature.legacy.api.LegacyAccountDeleteFeatureResult
import com.soldetix.android.feature.legacy.api.LegacyNavigationFeature
import com.soldetix.android.ui.profile.screens.deleteaccount.enterpincode.domain.EnteredPinCodeIsValidUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class EnterPinCodeViewModel(
    private val enteredPinCodeIsValidUseCase: EnteredPinCodeIsValidUseCase,
    private val legacyAccountDeleteFeature: LegacyAccountDeleteFeature,
    private val legacyNavigationFeature: LegacyNavigationFeature,
) : ViewModel() {
    private val _uiState = MutableStateFlow(EnterPinCodeUIState())
    val uiState: StateFlow<EnterPinCodeUIState> = _uiState.asStateFlow()

    /**
     * Replays the latest error: one emitted while nothing collects is kept until a collector
     * receives it, and the replay cache is then cleared so it is not delivered again.
     */
    private val _sideEffect = MutableSharedFlow<EnterPinCodeUISideEffect>(replay = 1)
    val sideEffect: Flow<EnterPinCodeUISideEffect> = _sideEffect.onEach { _sideEffect.resetReplayCache() }

    /**
     * Returns the launched Job so a caller can wait for or cancel the deletion attempt; the
     * coroutine is tied to viewModelScope.
     */
    fun onDeleteButtonClick(): Job = viewModelScope.launch {
        _uiState.update { it.copy(isUpdating = true) }
        // The PIN is read from the current state after isUpdating is set, so it is whatever
        // changeValue stored last.
        val code = _uiState.value.pinCode

        when (val result = legacyAccountDeleteFeature.confirmDeleteAccount(code)) {
            is LegacyAccountDeleteFeatureResult.Error -> {
                // Both branches clear isUpdating before emitting or navigating, so the busy flag
                // stays true only while confirmDeleteAccount is running.
                _uiState.update { it.copy(isUpdating = false) }
                _sideEffect.emit(EnterPinCodeUISideEffect.ShowError(result.message))
            }

            LegacyAccountDeleteFeatureResult.Success -> {
                _uiState.update { it.copy(isUpdating = false) }
                // Logout follows the state reset and is the only action taken on success.
                legacyNavigationFeature.logout()
            }
        }
    }

    fun changeValue(value: String) {
        // Validity is recomputed with every change, so deleteButtonIsEnabled always matches pinCode.
        _uiState.update { currentState ->
            currentState.copy(
                pinCode = value,
                deleteButtonIsEnabled = enteredPinCodeIsValidUseCase(value),
            )
        }
    }
}
