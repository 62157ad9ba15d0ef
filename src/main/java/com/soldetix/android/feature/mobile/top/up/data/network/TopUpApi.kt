package com.soldetix.android.feature.mobile.top.up.data.network

import com.soldetix.android.feature.mobile.top.up.domain.dto.PayRequestBody
import com.soldetix.android.feature.mobile.top.up.domain.dto.PaymentGatewayRequestBody
import com.soldetix.android.feature.mobile.top.up.domain.models.HistoryItem
import com.soldetix.android.feature.mobile.top.up.domain.models.OrderInfoItem
import com.soldetix.android.feature.mobile.top.up.domain.models.PayResponse
import com.soldetix.android.feature.mobile.top.up.domain.models.PaymentGateways
import com.soldetix.android.feature.mobile.top.up.domain.models.Provider
import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpProduct
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Interface for the Mobile Top-Up API.
 * Defines functions for retrieving frequently called numbers, finding providers, fetching products,
 * getting payment methods, placing orders, and checking order history.
 */
interface TopUpApi {

    /* Function to get frequently called numbers */
    @GET("/v2/mobile-topup/frequent-numbers")
    suspend fun getMostFrequentlyCalledNumbers(
        @Query("limit") limit: Int
    ): List<String>

    /* Function to find providers by phone */
    @GET("/v2/mobile-topup/providers")
    suspend fun getProvidersForNumber(
        @Query("phone") phone: String,
    ): List<Provider>

    /* Function to get top-up price lists */
    @GET("/v2/mobile-topup/providers/{providerCode}/mobile-products")
    suspend fun getTopUpProducts(
        @Path("providerCode") providerCode: String,
    ): List<TopUpProduct>

    /* Function to get payment methods */
    @POST("/v2/mobile-topup/gateways")
    suspend fun getPaymentGateways(
        @Body body: PaymentGatewayRequestBody,
    ): PaymentGateways

    /* Function to place an order */
    @POST("/v2/mobile-topup/pay")
    suspend fun checkout(
        @Body body: PayRequestBody,
    ): PayResponse

    /* Function to get order history */
    @GET("/v2/mobile-topup/history")
    suspend fun getTopUpHistory(
        @Query("limit") limit: Int,
    ): List<HistoryItem>

    /* Function to get order by id */
    @GET("/v2/mobile-topup/history/{id}")
    suspend fun getOrderInfoById(
        @Path("id") id: String,
    ): OrderInfoItem
}
