/*
 * Loads one subscription through SubscriptionsFeature, maps it into a UI state exposed as a
 * nullable StateFlow, and sends one-off navigation and error events through a SharedFlow. The
 * state stays null until the first successful load. refresh starts a load; resuming marks the
 * state as loading, turns auto-renew on, then reloads on success. Failures clear the loading flag
 * and emit ShowError rather than replacing the state.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.subscriptionstatus

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.subscriptions.SubscriptionsFeature
import com.soldetix.android.feature.subscriptions.ui.mapper.SubscriptionUiMapper
import com.soldetix.android.strings.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class SubscriptionStatusViewModel(
    private val subscriptionId: String,
    private val subscriptionsFeature: SubscriptionsFeature,
    private val context: Context,
) : ViewModel() {

    /**
     * Null means nothing has loaded yet, so every copy-based update below leaves it null until a
     * load succeeds.
     */
    private val _state = MutableStateFlow<SubscriptionStatusUIState?>(null)
    /**
     * Without replay, an event emitted while no one collects is dropped, so navigation and errors
     * are not re-delivered later.
     */
    private val _sideEffect = MutableSharedFlow<SubscriptionStatusSideEffect>()
    val state: StateFlow<SubscriptionStatusUIState?> = _state.asStateFlow()
    val sideEffect: Flow<SubscriptionStatusSideEffect>
        get() = _sideEffect 

    fun refresh() {
        fetchSubscription()
    }

    fun onCancelAutoRenewalClick() {
        viewModelScope.launch {
            _sideEffect.emit(SubscriptionStatusSideEffect.OpenCancelSurvey(subscriptionId))
        }
    }

    fun onRenewNowClick() {
        viewModelScope.launch {
            _sideEffect.emit(SubscriptionStatusSideEffect.OpenOrder(subscriptionId))
        }
    }

    fun onResumeSubscriptionClick() {
        // Nothing to resume before the subscription is loaded or while a request is running
        if (_state.value?.isLoading != false) return
        viewModelScope.launch {
            // Setting the flag before the request makes a second tap return early at the check
            // above.
            _state.update { it?.copy(isLoading = true) }
            // On success the flag is not cleared here, because the reload assigns a whole new
            // state from the mapper.
            when (val result = subscriptionsFeature.updateAutoRenew(subscriptionId, autoRenew = true)) {
                is Result.Success -> fetchAndApplySubscription()
                is Result.Error -> {
                    _state.update { it?.copy(isLoading = false) }
                    _sideEffect.emit(SubscriptionStatusSideEffect.ShowError(result.message))
                }
            }
        }
    }

    private fun fetchSubscription() {
        viewModelScope.launch {
            fetchAndApplySubscription()
        }
    }

    private suspend fun fetchAndApplySubscription() {
        when (val result = subscriptionsFeature.refreshedSubscription(subscriptionId)) {
            is Result.Success -> {
                val subscription = result.result
                if (subscription != null) {
                    // Falls back from renewDays to days: renewDays null and days 30 gives 30, and
                    // both null gives 0.
                    val renewDays = subscription.renewDays ?: subscription.days ?: 0
                    val paymentMethod = this.context.getString(R.string.feature_subscriptions_order_card_method)
                    val days = this.context.getString(R.string.feature_subscriptions_order_days, renewDays.toString())
                    _state.value = SubscriptionUiMapper.toStatus(
                        subscription = subscription,
                        paymentMethodText = paymentMethod,
                        billingCycleText = days,
                    )
                } else {
                    // A successful result with no subscription is handled as an unknown error.
                    _state.update { it?.copy(isLoading = false) }
                    _sideEffect.emit(SubscriptionStatusSideEffect.ShowError(TextResource(R.string.unknown_error)))
                }
            }
            is Result.Error -> {
                _state.update { it?.copy(isLoading = false) }
                _sideEffect.emit(SubscriptionStatusSideEffect.ShowError(result.message))
            }
        }
    }
}
