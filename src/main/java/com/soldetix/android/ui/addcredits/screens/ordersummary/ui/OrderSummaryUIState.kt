/*
 * Holds everything the order summary screen shows in one immutable value: product and price texts,
 * VAT, auto top-up flags and amounts, and the chosen payment method. Because it is a data class,
 * an update is made with copy, which yields a new state object.
 */
package com.soldetix.android.ui.addcredits.screens.ordersummary.ui

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.ui.addcredits.domain.entity.PaymentMethod

/**
 * With the defaults, nothing is loading, every optional block is hidden and the texts are empty;
 * the nullable fields hold null when no value is set.
 */
data class OrderSummaryUIState(
    val isLoading: Boolean = false,
    val createPaymentIsInProgress: Boolean = false,
    val productName: TextResource = TextResource.EMPTY,
    val productSummary: String = "",
    val bonuses: List<TextResource> = emptyList(),
    val showVat: Boolean = false,
    val vatSummary: String = "",
    val totalSummary: String = "",
    val totalSummaryConverted: String? = null,
    val showAutoTopupBlock: Boolean = false,
    val autoTopupIsOn: Boolean = false,
    val autoTopupIsEnabled: Boolean = false,
    val autoTopupDoesntSupportIsVisible: Boolean = false,
    val autoTopupWillBeSavedIsVisible: Boolean = false,
    val autoTopupAmount: String? = null,
    val autoTopupTreshold: String? = null,
    val paymentMethod: PaymentMethod? = null,
    val canChangePaymentMethod: Boolean = false,
    val autotopupExplanationMessage: TextResource = TextResource.EMPTY
)
