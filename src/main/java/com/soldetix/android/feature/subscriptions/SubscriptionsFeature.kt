/*
 * Serves subscription data from a network API and keeps one in-memory list, tagged with the device
 * language, for a day. getSubscriptions reads the cache under a lock and otherwise fetches,
 * caching only successes. refreshedSubscription forces a fetch that also renews the cache. assign
 * and updateAutoRenew leave the cache as is.
 */
package com.soldetix.android.feature.subscriptions

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.feature.subscriptions.entity.Subscription
import com.soldetix.android.feature.subscriptions.network.AssignSubscriptionRequest
import com.soldetix.android.feature.subscriptions.network.SubscriptionCapture
import com.soldetix.android.feature.subscriptions.network.SubscriptionsApi
import java.util.Locale

class SubscriptionsFeature(
    private val subscriptionsApi: SubscriptionsApi,
    private val nowMs: () -> Long = { System.currentTimeMillis() },
    private val language: () -> String = { Locale.getDefault().language },
) {
    private class CacheEntry(
        val subscriptions: List<Subscription>,
        val fetchedAtMs: Long,
        val language: String,
    ) {
        /**
         * Valid only for the same language and while younger than the TTL, e.g. fetched at 0 ms,
         * it is valid at 86,399,999 ms and expired at 86,400,000.
         */
        fun isValid(nowMs: Long, language: String) =
            this.language == language && nowMs - fetchedAtMs < CACHE_TTL_MS
    }

    private var cache: CacheEntry? = null
    private val cacheLock = Any()

    suspend fun getSubscriptions(useCache: Boolean = true): Result<List<Subscription>> {
        // Read once before fetching, so the stored entry carries the language the request was made
        // under.
        val currentLanguage = language()
        if (useCache) {
            synchronized(cacheLock) {
                // The early return inside synchronized is allowed because it is inline, and the
                // lock is released on return.
                val entry = cache?.takeIf { it.isValid(nowMs(), currentLanguage) }
                entry?.subscriptions?.let {
                    return Result.Success(it)
                }
            }
        }

        // The fetch runs outside the lock, so concurrent misses may each fetch, and the last
        // success stored wins.
        return getWithError { subscriptionsApi.getSubscriptions() }
            .also { result ->
                if (result is Result.Success) {
                    synchronized(cacheLock) {
                        cache = CacheEntry(result.result, nowMs(), currentLanguage)
                    }
                }
            }
    }

    suspend fun refreshedSubscription(id: String): Result<Subscription?> {
        // Success with null means the list loaded but no item has this id.
        return when (val result = getSubscriptions(useCache = false)) {
            is Result.Success -> Result.Success(result.result.firstOrNull { it.id == id })
            is Result.Error -> result
        }
    }

    fun invalidateCache() {
        synchronized(cacheLock) {
            cache = null
        }
    }

    suspend fun assign(id: String): Result<SubscriptionCapture> {
        return getWithError { subscriptionsApi.assign(id, AssignSubscriptionRequest()) }
    }

    suspend fun updateAutoRenew(id: String, autoRenew: Boolean): Result<Subscription> {
        return getWithError { subscriptionsApi.updateAutoRenew(id, if (autoRenew) 1 else 0) }
    }

    private companion object {
        const val CACHE_TTL_MS = 24 * 60 * 60 * 1000L
    }
}
