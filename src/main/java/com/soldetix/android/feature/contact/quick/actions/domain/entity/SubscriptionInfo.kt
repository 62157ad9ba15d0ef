/*
 * Wraps a Subscription with an optional country, split into active and non-active variants so
 * callers can branch exhaustively.
 */
package com.soldetix.android.feature.contact.quick.actions.domain.entity

import com.soldetix.android.feature.subscriptions.entity.Subscription

sealed interface SubscriptionInfo {
    val subscription: Subscription
    val country: String?

    data class Active(override val subscription: Subscription, override val country: String?) : SubscriptionInfo {
        // Zero or negative callable minutes count as low; for example, 0 gives true and 1 gives
        // false.
        val lowMin: Boolean get() = subscription.callableMinutes <= 0
    }
    data class NonActive(override val subscription: Subscription, override val country: String?) : SubscriptionInfo
}
