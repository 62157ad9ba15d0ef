/*
 * Retrofit suspend endpoints that list, send and delete SMS, all on one /v2/sms path and told
 * apart only by HTTP method.
 */
package com.soldetix.android.sms.network

import com.soldetix.android.sms.network.dto.SendSmsBody
import com.soldetix.android.sms.network.dto.SmsDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface SmsApi {

    @GET("/v2/sms")
    suspend fun getSmsList(): List<SmsDto>

    @POST("/v2/sms")
    suspend fun sendSms(@Body body: SendSmsBody)

    /**
     * The number goes as a query parameter, not in a body.
     */
    @DELETE("/v2/sms")
    suspend fun deleteMessageHistory(@Query("number") number: String)
}
