/*
 * Chooses whether loadPayment posts a body or loads the URL with headers.
 */
package com.soldetix.android.feature.payment.webview

enum class PaymentWebMethod {
    GET,
    POST,
}
