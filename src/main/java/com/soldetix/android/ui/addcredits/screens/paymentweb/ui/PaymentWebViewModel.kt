/*
 * Builds a fixed screen state from navigation arguments and reports payment outcomes to analytics.
 * The state is set once from the destination and is not updated afterwards. onSuccess logs a
 * completed payment and then emits a success side effect for the screen, while onPaymentAborted
 * only logs the abort.
 */
package com.soldetix.android.ui.addcredits.screens.paymentweb.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.feature.analytics.AnalyticsFeaturePayments
import com.soldetix.android.feature.analytics.entity.PayCompletedParams
import com.soldetix.android.feature.analytics.entity.PaymentFeature
import com.soldetix.android.feature.user.UserFeature
import com.soldetix.android.ui.addcredits.screens.main.navigation.Destination
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class PaymentWebViewModel(
    argsHolder: Destination.PaymentWeb,
    private val paymentFeature: PaymentFeature,
    private val analyticsFeaturePayments: AnalyticsFeaturePayments,
    private val userFeature: UserFeature,
) : ViewModel() {
    private val destination = argsHolder
    /**
     * Copies the destination's fields, taking headers from its nested headers holder, so they can
     * be null.
     */
    private fun getInitState() =
        with(destination) {
            PaymentWebUIState(
                request = request,
                params = params,
                gateway = gateway,
                method = method,
                headers = headers.headers,
            )
        }

    private val _uiState = MutableStateFlow(getInitState())
    val uiState: StateFlow<PaymentWebUIState> = _uiState
    /**
     * With no replay or buffer, an emission made while nothing collects is dropped.
     */
    private val _sideEffect = MutableSharedFlow<PaymentWebUISideEffect>()
    val sideEffect: Flow<PaymentWebUISideEffect> = _sideEffect
    /**
     * Suspends until the first user value arrives to read the phone country, so the side effect is
     * emitted only after the analytics call; gateway, IP country and transaction id are sent as
     * null.
     */
    fun onSuccess(): Job = viewModelScope.launch {
        analyticsFeaturePayments.payCompleted(
            PayCompletedParams(
                amount = destination.amount.toDouble(),
                country = userFeature.user.first().phoneCountry,
                feature = paymentFeature,
                gateway = null,
                ipCountry = null,
                method = destination.method.toString(),
                transactionId = null
            )
        )
        _sideEffect.emit(PaymentWebUISideEffect.OnSuccess)
    }

    fun onPaymentAborted() {
        analyticsFeaturePayments.payProcessAborted(feature = paymentFeature)
    }
}
