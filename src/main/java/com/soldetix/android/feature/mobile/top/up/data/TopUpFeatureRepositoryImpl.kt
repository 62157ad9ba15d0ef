/*
 * Serves mobile top-up data by putting a key-value hot cache in front of the API. Lookups for
 * frequent numbers, providers, products and payment gateways read the cache first and call the API
 * only on a miss. Order history and order info always call the API and then write the result to
 * the cache. Checkout goes straight to the API and is never cached. Cache keys come from the
 * companion key builders on TopUpHotCache.
 */
package com.soldetix.android.feature.mobile.top.up.data

import com.soldetix.android.feature.mobile.top.up.data.network.TopUpApi
import com.soldetix.android.feature.mobile.top.up.data.network.TopUpHotCache
import com.soldetix.android.feature.mobile.top.up.domain.TopUpFeatureRepository
import com.soldetix.android.feature.mobile.top.up.domain.dto.PayRequestBody
import com.soldetix.android.feature.mobile.top.up.domain.dto.PaymentGatewayRequestBody
import com.soldetix.android.feature.mobile.top.up.domain.models.HistoryItem
import com.soldetix.android.feature.mobile.top.up.domain.models.OrderInfoItem
import com.soldetix.android.feature.mobile.top.up.domain.models.PayResponse
import com.soldetix.android.feature.mobile.top.up.domain.models.PaymentGateways
import com.soldetix.android.feature.mobile.top.up.domain.models.Provider
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpProduct

internal class TopUpFeatureRepositoryImpl(
    private val topUpApi: TopUpApi,
    private val topUpHotCache: TopUpHotCache,
) : TopUpFeatureRepository {

    override suspend fun getMostFrequentlyCalledNumbers(limit: Int): List<String> {
        // The key depends on limit, so each limit value, such as 5 or 10, is cached as its own
        // entry.
        val key = TopUpHotCache.frequentlyCalledNumbersKey(limit)
        return topUpHotCache.getOrFetch(key) {
            topUpApi.getMostFrequentlyCalledNumbers(limit)
        }
    }

    override suspend fun getMobileTopUpProviders(phone: String): List<Provider> {
        val key = TopUpHotCache.providersKey(phone)
        return topUpHotCache.getOrFetch(key) {
            topUpApi.getProvidersForNumber(phone)
        }
    }

    override suspend fun getMobileTopUpProducts(providerCode: String): List<TopUpProduct> {
        val key = TopUpHotCache.productsKey(providerCode)
        return topUpHotCache.getOrFetch(key) {
            topUpApi.getTopUpProducts(providerCode)
        }
    }

    override suspend fun getMobileTopUpOrderHistory(limit: Int): List<HistoryItem> {
        val key = TopUpHotCache.orderHistoryKey(limit)
        // This skips the cache read so history is always current, but still overwrites the cached
        // entry for this limit.
        return topUpApi.getTopUpHistory(limit).also { topUpHotCache.put(key, it) }
    }

    override suspend fun getOrderInfo(orderId: String): OrderInfoItem {
        val key = TopUpHotCache.orderInfoKey(orderId)
        // The result is written under the order's key even though it is never read from the cache
        // here.
        return topUpApi.getOrderInfoById(orderId).also { topUpHotCache.put(key, it) }
    }

    override suspend fun getAvailablePaymentGateways(
        phone: String,
        sku: String,
    ): PaymentGateways {
        // The key combines phone and sku, so changing either one misses the cache.
        val key = TopUpHotCache.paymentGatewaysKey(phone = phone, sku = sku)
        return topUpHotCache.getOrFetch(key) {
            topUpApi.getPaymentGateways(
                PaymentGatewayRequestBody(
                    phone = phone,
                    sku = sku,
                )
            )
        }
    }

    override suspend fun createOrderAndRequestPaymentUrl(
        phone: String,
        sku: String,
        gatewayName: String,
    ): PayResponse {
        // Each call sends a new checkout request, with no cache read or write.
        return topUpApi.checkout(PayRequestBody(phone, sku, gatewayName, ""))
    }

    /** Returns the cached value for [key], or fetches it and stores the result in the cache. */
    private suspend inline fun <T : Any> TopUpHotCache.getOrFetch(
        key: String,
        fetcher: suspend () -> T,
    ): T {
        // A hit returns early. On a miss the fetched value is stored under the same key and
        // returned, and if fetcher throws, nothing is stored.
        getOrNull<T>(key)?.let { return it }
        return fetcher().also { put(key, it) }
    }
}
