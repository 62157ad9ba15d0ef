/*
 * Raw payment-creation response; method is a free-form string checked only when converted.
 */
package com.soldetix.android.ui.addcredits.network.dto

data class CreatePaymentResultDto(
    val headers: Map<String, String>?,
    val url: String,
    val method: String,
    val params: Map<String, String>?,
    val transactionId: String,
    val friend: String?,
)
