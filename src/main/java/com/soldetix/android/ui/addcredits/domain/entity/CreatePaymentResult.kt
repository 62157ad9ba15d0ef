/*
 * Carries a payment's url and ApiMethod, optional headers and params, its transactionId and an
 * optional friend. AddCreditsRepository's create and update calls both return it.
 */
package com.soldetix.android.ui.addcredits.domain.entity

data class CreatePaymentResult(
    val headers: Map<String, String>?,
    val url: String,
    val method: ApiMethod,
    val params: Map<String, String>?,
    val transactionId: String,
    val friend: String?,
) {
    enum class ApiMethod {
        POST, GET
    }
}
