/*
 * Immutable display state for the order summary screen, with amounts preformatted as text. The VAT
 * text and the flag URL may be null.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.ordersummary

data class OrderSummaryUIState(
    val countryName: String,
    val countryFlagUrl: String?,
    val minutesCount: Int,
    val daysCount: Int,
    val paymentText: String,
    val vatText: String?,
    val paymentMethodText: String,
    val totalText: String,
    val payAmountText: String,
    val notice: OrderSummaryNotice,
    val isLoading: Boolean = false,
)
