/*
 * Drives the waiting screen shown while a Google Play Billing purchase finishes. The state starts
 * with a loading title, a loading subtitle and a progress bar, and five seconds later switches to
 * a "taking too long" variant that hides the bar and shows a button. Separately, purchase results
 * from the use case are mapped into side effects for the screen, which calls
 * onPurchaseResultHandled once it has acted on one.
 */
package com.soldetix.android.ui.addcredits.screens.paymentresultwaiting.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.ui.addcredits.domain.usecase.PayViaGooglePlayBillingUseCase
import com.soldetix.android.ui.addcredits.impl.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Milliseconds passed to delay, so the "too long" state appears five seconds after the ViewModel
 * is created.
 */
private const val TIMEOUT = 5000L

class PaymentResultWaitingViewModel(
    private val payViaGooglePlayBillingUseCase: PayViaGooglePlayBillingUseCase
) : ViewModel() {

    private val _state = MutableStateFlow(PaymentResultWaitingState())
    val state: StateFlow<PaymentResultWaitingState> = _state.asStateFlow()

    /**
     * Each collector gets its own mapped stream: Success becomes OnSuccessPayment and Error
     * becomes OnErrorPayment carrying its message; the results never touch the screen state.
     */
    val sideEffect: Flow<PaymentResultWaitingSideEffect> = payViaGooglePlayBillingUseCase.purchaseResultFlow
        .map { purchaseResult ->
            when (purchaseResult) {
                PayViaGooglePlayBillingUseCase.PurchaseResult.Success -> {
                    PaymentResultWaitingSideEffect.OnSuccessPayment
                }

                is PayViaGooglePlayBillingUseCase.PurchaseResult.Error -> {
                    PaymentResultWaitingSideEffect.OnErrorPayment(purchaseResult.message)
                }
            }
        }

    init {
        setInitState()
        // Switch to the "taking too long" state once the timeout elapses
        viewModelScope.launch {
            // Runs in viewModelScope, so it is cancelled if the ViewModel is cleared first;
            // otherwise the switch happens even when a result has already arrived.
            delay(TIMEOUT)
            setPaymentProcessIsTooLongState()
        }
    }

    /**
     * Delegates to the use case's reset after the screen has handled a side effect.
     */
    fun onPurchaseResultHandled() {
        payViaGooglePlayBillingUseCase.resetPurchaseResult()
    }

    private fun setInitState() {
        // copy keeps every state field not listed here unchanged.
        _state.update {
            it.copy(
                title = TextResource(R.string.addcredits_feature_waiting_screen_title_loading),
                subtitle = TextResource(R.string.addcredits_feature_waiting_screen_subtitle_loading),
                buttonIsVisible = false,
                progressBarIsVisible = true
            )
        }
    }

    private fun setPaymentProcessIsTooLongState() {
        _state.update {
            it.copy(
                title = TextResource(R.string.addcredits_feature_waiting_screen_title_payment_process_is_too_long),
                subtitle = TextResource(R.string.addcredits_feature_waiting_screen_subtitle_payment_process_is_too_long),
                buttonIsVisible = true,
                progressBarIsVisible = false
            )
        }
    }
}
