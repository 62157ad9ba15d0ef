/*
 * Loads one order's info when the view model is created and lets the user start a new top-up for
 * that order's phone number. The init block calls getOrderInfoUseCase with orderId, stores the
 * result in orderInfo and clears isLoading. onTopUpAgainClicked reads the phone from that stored
 * orderInfo, asks the preselection use case about providers for it, and sends a navigation effect
 * that depends on the result.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.orderinfo

import com.soldetix.android.feature.analytics.AnalyticsFeatureTopUp
import com.soldetix.android.feature.mobile.top.up.domain.models.ProviderPreselectionResult
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetOrderInfoUseCase
import com.soldetix.android.feature.mobile.top.up.domain.usecases.GetProviderPreselectionUseCase
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpViewModel

class OrderInfoViewModel(
    private val orderId: String,
    private val getOrderInfoUseCase: GetOrderInfoUseCase,
    private val getProviderPreselectionUseCase: GetProviderPreselectionUseCase,
    private val analyticsFeatureTopUp: AnalyticsFeatureTopUp
) : BaseTopUpViewModel<OrderInfoUiState, OrderInfoEffect>(
    OrderInfoUiState()
) {

    init {
        // A failure only clears isLoading and leaves orderInfo unchanged, so the screen stops
        // loading without showing an order.
        launch(onError = { updateState { prevState -> prevState.copy(isLoading = false) } }) {
            val result = getOrderInfoUseCase.invoke(orderId)
            updateState {
                it.copy(
                    isLoading = false,
                    orderInfo = result
                )
            }
        }
    }

    /**
     * Analytics is recorded on every click, even when the method then returns early because
     * orderInfo or its phone is missing or the phone is empty.
     */
    fun onTopUpAgainClicked() {
        analyticsFeatureTopUp.mobileTopUpTopUpAgainClickedRecord()
        val phone = state.value.orderInfo?.phone ?: return
        if (phone.isEmpty()) return

        launch(onError = { updateState { prevState -> prevState.copy(isLoading = false) } }) {
            updateState { it.copy(isLoading = true) }
            // NoProviders only stops loading and sends no effect. NoPreselected opens provider
            // selection. HasPreselected navigates with result.providerId.
            when (val result = getProviderPreselectionUseCase(phone)) {
                is ProviderPreselectionResult.NoProviders -> updateState { it.copy(isLoading = false) }

                is ProviderPreselectionResult.NoPreselected -> {
                    updateState { it.copy(isLoading = false) }
                    sendEffect(OrderInfoEffect.NavigateToProviderSelection(phone, null))
                }

                is ProviderPreselectionResult.HasPreselected -> {
                    updateState { it.copy(isLoading = false) }
                    sendEffect(
                        OrderInfoEffect.NavigateWithPreselectedProvider(
                            phone,
                            null,
                            result.providerId
                        )
                    )
                }
            }
        }
    }
}
