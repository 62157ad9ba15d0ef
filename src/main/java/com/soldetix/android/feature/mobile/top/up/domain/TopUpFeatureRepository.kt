/*
 * Declares the suspend operations of the mobile top-up flow (frequent numbers, providers,
 * products, payment gateways, order creation, history and single-order lookup), each returning
 * domain models rather than transport types.
 */
package com.soldetix.android.feature.mobile.top.up.domain

import com.soldetix.android.feature.mobile.top.up.domain.models.HistoryItem
import com.soldetix.android.feature.mobile.top.up.domain.models.OrderInfoItem
import com.soldetix.android.feature.mobile.top.up.domain.models.PayResponse
import com.soldetix.android.feature.mobile.top.up.domain.models.PaymentGateways
import com.soldetix.android.feature.mobile.top.up.domain.models.Provider
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpProduct

/**
 * Interface for the Mobile Top-Up Repository.
 * Defines functions for accessing frequently called numbers, providers,
 * products, payment methods, order creation, order history and order info.
 */
interface TopUpFeatureRepository {
    /**
     * The 1_000 default limit is declared here, so every implementation inherits it, because
     * Kotlin forbids overriding functions from declaring their own defaults.
     */
    suspend fun getMostFrequentlyCalledNumbers(limit: Int = 1_000): List<String>
    suspend fun getMobileTopUpProviders(phone: String): List<Provider>
    suspend fun getMobileTopUpProducts(providerCode: String): List<TopUpProduct>
    /**
     * Gateways are requested for a phone and sku pair rather than once for all purchases.
     */
    suspend fun getAvailablePaymentGateways(
        phone: String, sku: String
    ): PaymentGateways
    suspend fun createOrderAndRequestPaymentUrl(
        phone: String, sku: String, gatewayName: String
    ): PayResponse

    /**
     * Shares the same inherited 1_000 default as the frequent-numbers call.
     */
    suspend fun getMobileTopUpOrderHistory(limit: Int = 1_000): List<HistoryItem>
    suspend fun getOrderInfo(orderId: String): OrderInfoItem
}
