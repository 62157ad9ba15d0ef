/*
 * Detects which subscription a promo code granted by comparing active subscription ids before and
 * after the code is applied. Callers take a snapshot with activeSubscriptionIds before applying
 * the code. They then pass it to awaitGrantedSubscriptionId, which polls the subscriptions feature
 * until a new active id appears or the attempts run out.
 */
package com.soldetix.android.ui.bonus.domain

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.feature.subscriptions.SubscriptionsFeature
import kotlinx.coroutines.delay

class FindGrantedSubscriptionIdUseCase(
    private val subscriptionsFeature: SubscriptionsFeature
) {

    /**
     * Returns null rather than an empty set when the fetch fails, so callers can tell a failure
     * apart from having no active subscriptions.
     */
    suspend fun activeSubscriptionIds(): Set<String>? {
        return when (val result = subscriptionsFeature.getSubscriptions(useCache = true)) {
            is Result.Success -> result.result
                .filter { it.active }
                .map { it.id }
                .toSet()
            is Result.Error -> null
        }
    }

    suspend fun awaitGrantedSubscriptionId(activeSubscriptionIdsBeforeApply: Set<String>): String? {
        repeat(GRANTED_SUBSCRIPTION_POLL_MAX_ATTEMPTS) { attempt ->
            findGrantedSubscriptionId(activeSubscriptionIdsBeforeApply)?.let { return it }
            // There is no delay after the last attempt, so 3 attempts at 2000 ms add at most 4
            // seconds beyond the fetches.
            if (attempt < GRANTED_SUBSCRIPTION_POLL_MAX_ATTEMPTS - 1) {
                delay(GRANTED_SUBSCRIPTION_POLL_INTERVAL_MS)
            }
        }

        return null
    }

    // Newest active subscription that was not active before the promo code was applied.
    private suspend fun findGrantedSubscriptionId(activeSubscriptionIdsBeforeApply: Set<String>): String? {
        return when (val result = subscriptionsFeature.getSubscriptions(useCache = true)) {
            is Result.Success -> result.result
                .asSequence()
                .filter { it.active }
                .filter { it.id !in activeSubscriptionIdsBeforeApply }
                .maxByOrNull { it.validFrom ?: 0L }
                ?.id
            is Result.Error -> null
        }
    }

    private companion object {

        const val GRANTED_SUBSCRIPTION_POLL_INTERVAL_MS = 2_000L
        const val GRANTED_SUBSCRIPTION_POLL_MAX_ATTEMPTS = 3
    }
}
