/*
 * Drives an order summary screen by loading one subscription into a nullable state flow and
 * turning the result of a payment attempt into one-shot side effects. refresh() must run first to
 * fill the state. Until then the state is null and onPayClick does nothing. If the load fails or
 * finds no subscription, an error is emitted and then CloseScreen. A payment capture either
 * succeeds, needs an external checkout step, or ends in an error.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.ordersummary

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.subscriptions.SubscriptionsFeature
import com.soldetix.android.feature.subscriptions.network.SubscriptionCapture
import com.soldetix.android.feature.subscriptions.ui.mapper.SubscriptionUiMapper
import com.soldetix.android.feature.subscriptions.ui.navigation.encodeFormFields
import com.soldetix.android.strings.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class OrderSummaryViewModel(
    private val subscriptionId: String,
    private val subscriptionsFeature: SubscriptionsFeature,
    private val context: Context,
) : ViewModel() {

    /**
     * Stays null until the first successful fetch, and every update uses it?.copy, so loading
     * changes do nothing while it is null.
     */
    private val _state = MutableStateFlow<OrderSummaryUIState?>(null)
    val state: StateFlow<OrderSummaryUIState?> = _state.asStateFlow()

    /**
     * Has no replay, so effects emitted while nothing collects are not delivered to collectors
     * that subscribe later.
     */
    private val _sideEffect = MutableSharedFlow<OrderSummarySideEffect>()
    val sideEffect: Flow<OrderSummarySideEffect> = _sideEffect

    fun refresh() {
        fetchSubscription()
    }

    fun onPayClick() {
        // Ignores taps before the summary has loaded and while a payment is already in flight.
        val current = _state.value ?: return
        if (current.isLoading) return

        viewModelScope.launch {
            _state.update { it?.copy(isLoading = true) }
            // On error, loading is cleared before the message is shown, so the user can tap pay
            // again.
            when (val result = subscriptionsFeature.assign(subscriptionId)) {
                is Result.Success -> handleCapture(result.result)
                is Result.Error -> {
                    _state.update { it?.copy(isLoading = false) }
                    _sideEffect.emit(OrderSummarySideEffect.ShowError(result.message))
                }
            }
        }
    }

    fun onTermsClick() = openWebLink("https://vendor.example/app/terms-of-use/")

    fun onPrivacyClick() = openWebLink("https://vendor.example/app/privacy/")

    private fun fetchSubscription() {
        viewModelScope.launch {
            when (val result = subscriptionsFeature.refreshedSubscription(subscriptionId)) {
                is Result.Success -> {
                    val subscription = result.result
                    if (subscription != null) {
                        // The payment method label is a fixed card string and is not taken from
                        // the subscription.
                        val paymentMethod = context.getString(R.string.feature_subscriptions_order_card_method)
                        _state.value = SubscriptionUiMapper.toOrderSummary(subscription, paymentMethod)
                    } else {
                        _sideEffect.emit(
                            OrderSummarySideEffect.ShowError(
                                TextResource(R.string.unknown_error)
                            )
                        )
                        // The error is emitted before CloseScreen, so the message goes out before
                        // the screen is asked to close.
                        _sideEffect.emit(OrderSummarySideEffect.CloseScreen)
                    }
                }
                is Result.Error -> {
                    _sideEffect.emit(OrderSummarySideEffect.ShowError(result.message))
                    _sideEffect.emit(OrderSummarySideEffect.CloseScreen)
                }
            }
        }
    }

    private suspend fun handleCapture(capture: SubscriptionCapture) {
        // Loading is cleared for every capture outcome before the code branches.
        _state.update { it?.copy(isLoading = false) }

        // Only the exact lowercase result "success" counts as paid, and any other value goes to
        // the checkout path.
        if (capture.result == CAPTURE_RESULT_SUCCESS) {
            // Invalidates the cache so later reads fetch the subscription as it is after purchase.
            subscriptionsFeature.invalidateCache()
            _sideEffect.emit(OrderSummarySideEffect.OpenSuccess)
            return
        }

        val request = capture.paymentRequest
        // A capture that did not succeed and has no payment request cannot continue, so a generic
        // error is shown and the screen stays open.
        if (request == null) {
            _sideEffect.emit(
                OrderSummarySideEffect.ShowError(TextResource(R.string.unknown_error))
            )
            return
        }

        // Payment needs an extra checkout step (e.g. a hosted payment page)
        _sideEffect.emit(
            OrderSummarySideEffect.OpenCheckout(
                url = request.url,
                method = request.method,
                postParams = encodeFormFields(request.params),
                headers = encodeFormFields(request.headers),
            )
        )
    }

    /**
     * Launched in a coroutine because emitting to the shared flow suspends.
     */
    private fun openWebLink(url: String) {
        viewModelScope.launch {
            _sideEffect.emit(OrderSummarySideEffect.OpenWebLink(url))
        }
    }

    private companion object {

        const val CAPTURE_RESULT_SUCCESS = "success"
    }
}
