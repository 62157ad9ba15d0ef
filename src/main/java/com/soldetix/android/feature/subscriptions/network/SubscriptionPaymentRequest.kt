package com.soldetix.android.feature.subscriptions.network

// The `paymentRequest` half of a capture. `method` is kept `String`; `params`/`headers` default to `null`.
data class SubscriptionPaymentRequest(
    val url: String,
    val method: String,
    val params: Map<String, String>? = null,
    val headers: Map<String, String>? = null,
)
