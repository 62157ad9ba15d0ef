package com.soldetix.android.feature.subscriptions.network

// POST /v2/subscriptions/{id} body — assign a subscription. `redirectUrl` is the optional post-payment redirect.
data class AssignSubscriptionRequest(val redirectUrl: String? = null)
