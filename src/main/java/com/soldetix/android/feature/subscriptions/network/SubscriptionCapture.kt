package com.soldetix.android.feature.subscriptions.network

// Capture envelope returned by POST /v2/subscriptions/{id}: the subscription id, the result and an
// optional payment request to follow.
data class SubscriptionCapture(
    val subscriptionId: String,
    val result: String? = null,
    val paymentRequest: SubscriptionPaymentRequest? = null,
)
