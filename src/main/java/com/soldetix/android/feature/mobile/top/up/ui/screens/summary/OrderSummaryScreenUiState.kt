/*
 * Holds the immutable state of the order summary screen: separate loading flags for the summary
 * and for checkout, the phone number, the chosen provider, product and payment gateway, plus the
 * summary rows and total to display.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.summary

import com.soldetix.android.feature.mobile.top.up.domain.models.GatewaysItem
import com.soldetix.android.feature.mobile.top.up.domain.models.PaymentGateways
import com.soldetix.android.feature.mobile.top.up.domain.models.Provider
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpProduct

data class OrderSummaryScreenUiState(
    val isLoading: Boolean = false,
    val phoneNumber: String,
    val provider: Provider? = null,
    val product: TopUpProduct? = null,
    val productType: String = "",
    val summaryList: List<SummaryItem> = emptyList(),
    val total: String? = null,
    val isCheckoutLoading: Boolean = false,
    val paymentGateways: PaymentGateways? = null,
    val selectedGateway: GatewaysItem? = null,
    val amount: Double = 0.0,
) {
    companion object {
        /**
         * Only the phone number is set here, so every other field starts at its default: false,
         * empty, null or 0.0.
         */
        fun initial(phoneNumber: String) = OrderSummaryScreenUiState(
            phoneNumber = phoneNumber
        )
    }
}
