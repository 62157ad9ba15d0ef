/*
 * Builds the payment methods list by combining the use case's order summary with a locally held
 * selection, formatting each total for display. Clicks change only the local selection;
 * onConfirmClick writes it to the use case and then emits NavigateBack. Analytics fire once on
 * creation and on every click.
 */
package com.soldetix.android.ui.addcredits.screens.paymentmethods.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.soldetix.android.feature.analytics.AnalyticsFeaturePayments
import com.soldetix.android.feature.formatters.FormattersFeature
import com.soldetix.android.ui.addcredits.domain.usecase.GetOrderSummaryUseCase

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class PaymentMethodsViewModel(
        private val getOrderSummaryUseCase: GetOrderSummaryUseCase,
        private val formattersFeature: FormattersFeature,
        private val analyticsFeaturePayments: AnalyticsFeaturePayments
) : ViewModel() {

    /**
     * Read once at construction, so later changes to the use case's selected id are not followed
     * here.
     */
    private val selectedItemId = MutableStateFlow<String?>(getOrderSummaryUseCase.selectedItemId.value)

    val uiState: StateFlow<PaymentMethodsUIState> = combine(
            getOrderSummaryUseCase.state,
            selectedItemId,
    ) { orderSummaryState, selectedItemId ->
        val orderSummary = when(orderSummaryState) {
            is GetOrderSummaryUseCase.State.Value -> orderSummaryState.result
            is GetOrderSummaryUseCase.State.LoadingAndValue -> orderSummaryState.result
            else -> null
        }
        // No summary (any state other than Value or LoadingAndValue) or no selection gives the
        // empty state, so the list stays blank until both exist.
        if (orderSummary != null && selectedItemId != null) {
            PaymentMethodsUIState(
                    paymentMethods = orderSummary.map {
                        PaymentMethodsUIState.Item(
                                id = it.id,
                                title = it.title,
                                iconUrl = it.image,
                                total = formattersFeature.formatPrice(it.total, it.totalCurrency),
                                isSelected = it.id == selectedItemId
                        )
                    }
            )
        } else {
            PaymentMethodsUIState()
        }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, PaymentMethodsUIState())

    /**
     * With no replay or buffer, events emitted while nothing collects are lost.
     */
    private val _sideEffect = MutableSharedFlow<PaymentMethodsUISideEffect>()
    val sideEffect: Flow<PaymentMethodsUISideEffect> = _sideEffect

    init {
        analyticsFeaturePayments.payMethodVisited()
    }

    fun onMethodClicked(method: PaymentMethodsUIState.Item) {
        selectedItemId.value = method.id
        analyticsFeaturePayments.payMethodSelected(method.title)
    }

    fun onConfirmClick(): Job = viewModelScope.launch {
        // A null selection makes confirm a no-op: nothing is saved and no navigation is emitted.
        selectedItemId.value?.let {
            getOrderSummaryUseCase.setSelected(it)
        
            _sideEffect.emit(PaymentMethodsUISideEffect.NavigateBack)
        }
    }
}
