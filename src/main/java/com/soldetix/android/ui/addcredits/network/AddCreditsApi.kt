/*
 * Declares the Retrofit endpoints for buying credits: creating and updating a payment, reading
 * bonuses, per-product gateways and saved cards, and confirming a Google Play purchase. Every call
 * is a suspend function that returns DTOs, which the repository then converts.
 */
package com.soldetix.android.ui.addcredits.network

import com.soldetix.android.ui.addcredits.network.dto.BonusesDto
import com.soldetix.android.ui.addcredits.network.dto.CreatePaymentParamsBody
import com.soldetix.android.ui.addcredits.network.dto.CreatePaymentResultDto
import com.soldetix.android.ui.addcredits.network.dto.GooglePlayPurchaseConfirmBody
import com.soldetix.android.ui.addcredits.network.dto.OrderSummaryDto
import com.soldetix.android.ui.addcredits.network.dto.PaymentCardDto
import com.soldetix.android.ui.addcredits.network.dto.UpdatePaymentParamsBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface AddCreditsApi {
    @POST("v2/credits/payment")
    suspend fun createPaymentForProduct(@Body params: CreatePaymentParamsBody): CreatePaymentResultDto

    @PUT("v2/credits/payment")
    suspend fun updatePaymentForProduct(@Body params: UpdatePaymentParamsBody): CreatePaymentResultDto

    @GET("v2/credits/bonuses")
    suspend fun getBonuses(): List<BonusesDto>

    /**
     * Retrofit places productId into the URL path, and it rejects a null path value with an
     * IllegalArgumentException before any request is sent.
     */
    @GET("v2/credits/products/{productId}/gateways")
    suspend fun getOrderSummaryForProduct(@Path("productId") productId: String?): List<OrderSummaryDto>

    @GET("v2/cards")
    suspend fun getPaymentCards(): List<PaymentCardDto>

    /**
     * The leading slash makes Retrofit resolve this path from the host root rather than appending
     * it to the base URL's path, unlike the other endpoints here.
     */
    @POST("/v2/purchase/google_play/confirm")
    suspend fun confirmGooglePlayPurchase(@Body body: GooglePlayPurchaseConfirmBody)
}
