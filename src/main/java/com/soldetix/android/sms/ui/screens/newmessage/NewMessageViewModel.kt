/*
 * Checks whether SMS can be sent to a chosen number and drives the new-message screen from the
 * result. Each check runs in viewModelScope. A passing number is sent out as a
 * ProceedWithPhoneNumber event on sideEffect. Otherwise, the number's contact info is refreshed
 * under a loading flag and checked again, and the dialog opens if it still fails.
 */
package com.soldetix.android.sms.ui.screens.newmessage

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.andorid.sms.domain.usecase.IsSmsAvailableForNumberUseCase
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class NewMessageViewModel(
    private val isSmsAvailableForNumberUseCase: IsSmsAvailableForNumberUseCase,
    private val legacyPhoneUtilsFeature: LegacyPhoneUtilsFeature,
) : ViewModel() {

    /**
     * Only this class writes this state, and uiState is derived from it.
     */
    private val localState = MutableStateFlow(LocalState())

    /**
     * With no replay or buffer, an event emitted while nothing collects is dropped, so the screen
     * must already be collecting.
     */
    private val _sideEffect = MutableSharedFlow<NewMessageUISideEffect>()
    val sideEffect: SharedFlow<NewMessageUISideEffect> = _sideEffect.asSharedFlow()

    /**
     * Eager sharing keeps the latest state ready before any UI subscribes.
     */
    val uiState: StateFlow<NewMessageUiState> = localState
        .map { localState ->
            NewMessageUiState(
                smsUnavailableDialogIsVisible = localState.smsUnavailableDialogIsVisible,
                isLoading = localState.isLoading,
            )
        }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = NewMessageUiState(),
        )

    /**
     * Each call launches its own check and returns its Job.
     */
    fun onNumberChoose(number: String): Job = viewModelScope.launch {
        doOnNumberChoose(number)
    }

    /**
     * Only hides the dialog; it neither emits an event nor touches isLoading.
     */
    fun onSmsUnavailableDialogDismiss() {
        localState.update {
            it.copy(smsUnavailableDialogIsVisible = false)
        }
    }

    // Refreshes contact info once before deciding SMS is unavailable for the number
    private suspend fun doOnNumberChoose(number: String) {
        if (isSmsAvailableForNumberUseCase(number)) {
            _sideEffect.emit(NewMessageUISideEffect.ProceedWithPhoneNumber(number))
        } else {
            localState.update {
                it.copy(
                    isLoading = true,
                )
            }
            legacyPhoneUtilsFeature.refreshContactsInfoSync(numbers = listOf(number))
            localState.update {
                it.copy(
                    isLoading = false,
                )
            }

            // This second check is final: a number that still fails opens the dialog rather than
            // being retried.
            if (!isSmsAvailableForNumberUseCase.invoke(number)) {
                localState.update {
                    it.copy(
                        smsUnavailableDialogIsVisible = true,
                    )
                }
            } else {
                _sideEffect.emit(NewMessageUISideEffect.ProceedWithPhoneNumber(number))
            }
        }
    }
}
