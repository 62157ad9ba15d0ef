/*
 * Drives the verification-code screen for adding a phone number. The UI pushes typed text through
 * onCodeChange into the state flow and triggers onVerifyPhoneNumberClick, which checks the code,
 * calls the phones feature with the number given at construction, and reports the outcome as a
 * one-shot side effect. The isLoading flag in state is what the UI observes, and it is also the
 * guard against overlapping requests.
 */
package com.soldetix.android.ui.profile.screens.phone.entercode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.analytics.AnalyticsFeatureAccount
import com.soldetix.android.feature.phones.PhonesFeature
import com.soldetix.android.feature.phones.entity.Result
import com.soldetix.android.ui.profile.impl.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddNewPhoneEnterVerificationCodeViewModel(
    private val phoneNumber: String,
    private val phonesFeature: PhonesFeature,
    private val analyticsFeatureAccount: AnalyticsFeatureAccount,
) : ViewModel() {

    private val _state: MutableStateFlow<EnterVerificationCodeUIState> =
        MutableStateFlow(EnterVerificationCodeUIState())
    val state: StateFlow<EnterVerificationCodeUIState> = _state

    /**
     * Has no replay or buffer, so an effect emitted while nothing collects is dropped, and emit
     * suspends until active collectors receive it.
     */
    private val _sideEffect: MutableSharedFlow<EnterVerificationCodeUISideEffect> = MutableSharedFlow()
    val sideEffect: Flow<EnterVerificationCodeUISideEffect> = _sideEffect

    fun onCodeChange(value: String) {
        _state.update { it.copy(code = value) }
    }

    fun onVerifyPhoneNumberClick(): Job = viewModelScope.launch {
        if (state.value.isLoading) return@launch
        // A whitespace-only code such as "  " counts as empty and fails without a request or
        // loading state.
        if (state.value.code.isBlank()) {
            _sideEffect.emit(
                EnterVerificationCodeUISideEffect.ShowError(
                    TextResource(R.string.profile_add_phone_error_verification_code_is_empty),
                ),
            )
            return@launch
        }

        _state.update { it.copy(isLoading = true) }
        when (val result: Result = phonesFeature.verifyPhone(phoneNumber, state.value.code)) {
            is Result.Error -> {
                _state.update { it.copy(isLoading = false) }
                _sideEffect.emit(
                    EnterVerificationCodeUISideEffect.ShowError(result.message),
                )
            }

            Result.Success -> {
                _state.update { it.copy(isLoading = false) }
                // PhoneNumberVerified is emitted only after these two calls return.
                phonesFeature.forceRefresh()
                analyticsFeatureAccount.aliasVerified()
                _sideEffect.emit(EnterVerificationCodeUISideEffect.PhoneNumberVerified)
            }
        }
    }
}
