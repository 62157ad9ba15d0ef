/*
 * A closed set of one-off events that the order summary screen sends to its UI. Some events carry
 * a URL, an error message or request data.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.ordersummary

import com.soldetix.android.base.common.resources.TextResource

sealed interface OrderSummarySideEffect {

    data object CloseScreen : OrderSummarySideEffect

    data object OpenSuccess : OrderSummarySideEffect

    data class OpenWebLink(val url: String) : OrderSummarySideEffect

    data class ShowError(val message: TextResource) : OrderSummarySideEffect

    /**
     * Carries the request method, the POST parameters and the headers as raw strings.
     */
    data class OpenCheckout(
        val url: String,
        val method: String,
        val postParams: String,
        val headers: String,
    ) : OrderSummarySideEffect
}
