/*
 * A subscription's state: active, renewal failed, or cancelled.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.subscriptionstatus

enum class SubscriptionStatus {
    Active,
    RenewalFailed,
    Cancelled,
}
