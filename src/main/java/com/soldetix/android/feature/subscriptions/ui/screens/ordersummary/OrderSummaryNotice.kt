/*
 * Closed set of order summary notices, each carrying the value it displays.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.ordersummary

sealed interface OrderSummaryNotice {

    /**
     * daysCount is a plain Int.
     */
    data class WelcomeConverts(val daysCount: Int) : OrderSummaryNotice

    data class SecondMonthPrice(val monthlyPriceText: String) : OrderSummaryNotice
}
