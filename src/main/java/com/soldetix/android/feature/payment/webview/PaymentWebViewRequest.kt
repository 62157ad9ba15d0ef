/*
 * Describes one payment web view load: the target URL, HTTP method, optional POST body and extra
 * headers.
 */
package com.soldetix.android.feature.payment.webview

data class PaymentWebViewRequest(
    val url: String,
    val method: PaymentWebMethod = PaymentWebMethod.GET,
    val postParams: String? = null,
    val headers: Map<String, String> = emptyMap(),
)
