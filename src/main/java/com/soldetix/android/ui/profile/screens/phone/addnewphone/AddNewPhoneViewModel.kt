/*
 * Holds the add-phone screen's typed number and loading flag in a state flow, and reports one-off
 * outcomes through a separate side-effect flow. The screen feeds keystrokes to onNumberChange,
 * then triggers the send action, which checks the number, sets loading, submits it through
 * phonesFeature, clears loading and emits either an acceptance or an error.
 */
package com.soldetix.android.ui.profile.screens.phone.addnewphone

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.analytics.AnalyticsFeatureAccount
import com.soldetix.android.feature.phones.PhonesFeature
import com.soldetix.android.feature.phones.entity.Result
import com.soldetix.android.ui.profile.impl.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class AddNewPhoneViewModel(
    private val phonesFeature: PhonesFeature,
    private val analyticsFeatureAccount: AnalyticsFeatureAccount
) : ViewModel() {

    private val _state = MutableStateFlow(
        AddNewPhoneUIState()
    )
    val state: StateFlow<AddNewPhoneUIState> = _state
    /**
     * Default shared flow with no replay, so an effect emitted while nothing collects is not kept
     * for a later collector.
     */
    private val _sideEffect = MutableSharedFlow<AddNewPhoneUISideEffect>()
    val sideEffect: Flow<AddNewPhoneUISideEffect> = _sideEffect

    fun onNumberChange(value: String) {
        _state.update {
            it.copy(number = value)
        }
    }

    fun onSendVerificationCodeClick() = viewModelScope.launch {
        // Drops taps while a request is in flight, so one number is not submitted twice.
        if (_state.value.isLoading) return@launch
        if (_state.value.number.isBlank()) {
            _sideEffect.emit(
                AddNewPhoneUISideEffect.ShowError(
                    message = TextResource(R.string.profile_add_phone_error_nummber_is_empty)
                )
            )
            return@launch
        }

        _state.update {
            it.copy(isLoading = true)
        }
        // The number read here is both the one submitted and the one reported on success.
        val number = _state.value.number
        when (val result = phonesFeature.addNewPhone(number)) {
            Result.Success -> {
                _state.update {
                    it.copy(isLoading = false)
                }
                // Analytics is recorded only on success.
                analyticsFeatureAccount.aliasRequested()
                _sideEffect.emit(
                    AddNewPhoneUISideEffect.PhoneNumberAccepted(number = number)
                )
            }

            is Result.Error -> {
                _state.update {
                    it.copy(isLoading = false)
                }
                _sideEffect.emit(
                    AddNewPhoneUISideEffect.ShowError(result.message)
                )
            }
        }
    }


}
