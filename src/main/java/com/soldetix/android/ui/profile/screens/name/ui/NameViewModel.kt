/*
 * Merges the stored user's name with the user's typed edits into screen state, and saves the
 * trimmed names on request. Edits live in a local state flow where a null name means untouched, so
 * the profile value shows through. Saving sets a busy flag around the save call. The result is
 * then sent as a one-off side effect: an error message or a request to go back.
 */
package com.soldetix.android.ui.profile.screens.name.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.feature.user.Result
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.ui.profile.screens.name.domain.GetUserNameFromProfileUseCase
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class NameViewModel(
    private val userFeature: UserFeature,
    private val getUserNameFromProfileUseCase: GetUserNameFromProfileUseCase
) : ViewModel() {

    /**
     * Null first or last name means that field was never edited. The isUpdating flag marks a save
     * in progress.
     */
    private val localState = MutableStateFlow(LocalState())

    /**
     * Recomputed whenever the user or the local edits change. Eagerly starts collecting at
     * construction, and data stays null until the first combined value arrives.
     */
    val uiState: StateFlow<NameUIState> = combine(
        userFeature.user,
        localState
    ) { user, localState ->
        val profileName = getUserNameFromProfileUseCase(user)
        // Only null falls back: with profile name "Ann", a null edit shows "Ann", but an edit to
        // "" stays "".
        val firstName = localState.firstName ?: profileName.firstName
        val lastName = localState.lastName ?: profileName.lastName

        // Buttons appear only once the entered name differs from the saved one
        val showButtons = firstName != profileName.firstName || lastName != profileName.lastName

        // Save is enabled exactly when the buttons show. The comparison uses untrimmed text, so
        // adding only a trailing space still shows them.
        NameUIState(
            data = NameUIState.Data(
                firstName = firstName,
                lastName = lastName,
                showButtons = showButtons,
                saveButtonIsEnabled = showButtons
            ),
            isUpdating = localState.isUpdating
        )
    }.stateIn(viewModelScope, SharingStarted.Eagerly, NameUIState())

    /**
     * With no replay, an event emitted while nothing collects is lost.
     */
    private val _sideEffect = MutableSharedFlow<NameUISideEffect>()
    val sideEffect: Flow<NameUISideEffect> = _sideEffect

    fun onFirstNameChange(value: String) {
        localState.update { it.copy(firstName = value) }
    }

    fun onLastNameChange(value: String) {
        localState.update { it.copy(lastName = value) }
    }

    fun onSaveClick(): Job = viewModelScope.launch {
        // Ignores taps while an earlier save is still running.
        if (localState.value.isUpdating) return@launch

        // Reads the current user once and applies the same null fallback as uiState, so the saved
        // values match what is displayed.
        val profileName = getUserNameFromProfileUseCase(userFeature.user.first())

        val firstName = localState.value.firstName ?: profileName.firstName
        val lastName = localState.value.lastName ?: profileName.lastName

        // Set before the suspending save, so the screen shows progress and repeated taps are
        // ignored.
        localState.update { it.copy(isUpdating = true) }
        // Names are trimmed only here; for example " Ann " is saved as "Ann".
        when (val result = userFeature.saveName(firstName.trim(), lastName.trim())) {
            is Result.Error -> {
                // The flag is cleared before the event is emitted, so the state is settled when
                // the error is handled.
                localState.update { it.copy(isUpdating = false) }
                _sideEffect.emit(NameUISideEffect.ShowError(result.message))
            }
            is Result.Success -> {
                localState.update { it.copy(isUpdating = false) }
                _sideEffect.emit(NameUISideEffect.NavigateBack)
            }
        }
    }
}
