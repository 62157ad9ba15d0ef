/*
 * Looks up top-up providers for a chosen phone number and turns the outcome into screen state plus
 * one-off navigation or error effects. onPhoneNumberSelected runs on the IO dispatcher. It logs
 * analytics, sets loading, and calls the use case. It then branches on one of five outcomes: a
 * default provider found, providers without a default, an empty list, an HTTP 400 failure, or any
 * other failure. The screen observes state as a StateFlow and receives effects through a channel
 * exposed as a flow. onTopUpUnavailableDialogDismiss closes the unavailable dialog that the lookup
 * may open.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.recipient

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.data.network.errors.HttpErrorException
import com.soldetix.android.feature.analytics.AnalyticsFeatureServices
import com.soldetix.android.feature.country.picker.util.produceChannel
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetTopUpProvidersUseCase
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class RecipientSelectViewModel(
    private val getTopUpProvidersUseCase: GetTopUpProvidersUseCase,
    private val analyticsFeatureServices: AnalyticsFeatureServices,
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature,
) : ViewModel() {

    private val _state = MutableStateFlow(RecipientSelectScreenUiState())
    val state: StateFlow<RecipientSelectScreenUiState> = _state.asStateFlow()

    /**
     * receiveAsFlow hands each effect to a single collector once, so effects are not replayed to
     * later or additional collectors the way state is.
     */
    private val _effect = produceChannel<RecipientSelectEffect>()
    val effect: Flow<RecipientSelectEffect> = _effect.receiveAsFlow()

    /**
     * The returned Job lets the caller wait for or cancel this lookup, since each call starts its
     * own coroutine.
     */
    fun onPhoneNumberSelected(
        number: String,
        contactName: String?,
    ): Job = viewModelScope.launch(Dispatchers.IO) {
        // Analytics are sent before loading starts, so they are recorded whatever the lookup
        // outcome.
        sendContactAnalytics(number)

        _state.update { it.copy(isLoading = true) }

        // runCatching catches every Throwable thrown by the use case, so errors reach onFailure
        // instead of propagating out of the coroutine.
        val result = runCatching {
            getTopUpProvidersUseCase(number)
        }

        result
            .onSuccess { providers ->
                if (providers.isNotEmpty()) {
                    // Only an explicit true counts, so a null or false flag is skipped. For
                    // example, providers [A(default=null), B(true), C(true)] select B.
                    val selectedProvider = providers.firstOrNull { it.default == true }

                    if (selectedProvider != null) {
                        _state.update {
                            it.copy(
                                isLoading = false,
                                topUpUnavailableDialogVisible = false,
                                selectedPhone = number,
                            )
                        }

                        // trySend does not suspend, and its result is not checked here.
                        _effect.trySend(
                            RecipientSelectEffect.MoveWithPreselectedProvider(
                                phoneNumber = number,
                                contactName = contactName,
                                providers = providers,
                                provider = selectedProvider,
                            )
                        )
                    } else {
                        _state.update {
                            it.copy(
                                isLoading = false,
                                topUpUnavailableDialogVisible = false,
                                selectedPhone = number,
                            )
                        }

                        // Without a default provider, the full list is passed on so the next
                        // screen can offer the choice.
                        _effect.trySend(
                            RecipientSelectEffect.MoveToProviderSelection(
                                phoneNumber = number,
                                contactName = contactName,
                                providers = providers,
                            )
                        )
                    }
                } else {
                    // An empty provider list is treated like an unsupported number: the dialog is
                    // shown and no effect is sent.
                    _state.update {
                        it.copy(
                            isLoading = false,
                            topUpUnavailableDialogVisible = true,
                            selectedPhone = number,
                        )
                    }
                }
            }
            .onFailure { exception ->
                if (exception is HttpErrorException && exception.httpCode == UNSUPPORTED_PHONE_ERROR_CODE) {
                    // A 400 response is read as the number being unsupported, giving the same
                    // state as an empty provider list.
                    _state.update {
                        it.copy(
                            isLoading = false,
                            topUpUnavailableDialogVisible = true,
                            selectedPhone = number,
                        )
                    }
                } else {
                    // Other failures clear only the loading flag, and selectedPhone keeps its
                    // previous value.
                    _state.update { it.copy(isLoading = false) }

                    // Every other failure, including non-HTTP exceptions and other HTTP codes,
                    // shows this one generic message.
                    _effect.trySend(
                        RecipientSelectEffect.ShowError(
                            messageStringRes =
                                R.string.mobile_top_up_error_checking_eligibility
                        )
                    )
                }
            }
    }

    /**
     * This reverses the dialog state set by the empty-list and 400 branches.
     */
    fun onTopUpUnavailableDialogDismiss() {
        // Dismissing resets selectedPhone to empty, and isLoading is left unchanged.
        _state.update {
            it.copy(
                topUpUnavailableDialogVisible = false,
                selectedPhone = "",
            )
        }
    }

    private fun sendContactAnalytics(phoneNumber: String) {
        // When getPhone returns null, the region is recorded as "Unknown".
        val validatedPhone = phoneNumberUtilsFeature.getPhone(phoneNumber)
        val countryCode = validatedPhone?.regionCode ?: "Unknown"
        analyticsFeatureServices.mobileTopUpSelected(countryCode)
    }

}

/**
 * Only this exact status opens the unavailable dialog; for example, a 404 produces ShowError
 * instead.
 */
private const val UNSUPPORTED_PHONE_ERROR_CODE = 400
