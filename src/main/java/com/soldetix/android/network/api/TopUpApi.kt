/*
 * Retrofit suspend endpoints for automatic top-up. GET lists the offered products, PUT enables
 * top-up with a request body, and DELETE disables it for the token id placed in the path.
 */
package com.soldetix.android.network.api

import com.soldetix.android.domain.models.AutoTopUpProduct
import com.soldetix.android.domain.models.EnableAutoTopUpRequestBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface TopUpApi {
    @GET("/v2/auto-topup/products")
    suspend fun getAutoTopUpAmounts(): List<AutoTopUpProduct>


    @PUT("/v2/auto-topup")
    suspend fun enableAutoTopUp(@Body body: EnableAutoTopUpRequestBody)


    @DELETE("/v2/auto-topup/{tokenId}")
    suspend fun disableAutoTopUp(@Path("tokenId") tokenId: String)
}
