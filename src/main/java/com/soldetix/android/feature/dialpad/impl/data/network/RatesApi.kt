/*
 * Retrofit endpoints for looking up rates by code and zone and for a currency's settings record.
 */
package com.soldetix.android.feature.dialpad.impl.data.network

import retrofit2.http.GET
import retrofit2.http.Query

interface RatesApi {

    /**
     * The leading slash resolves this path against the host root, not the base URL's path.
     */
    @GET("/settings")
    suspend fun getCurrencyUSDRate(@Query("currency_code") currencyCode: String): UserSettingsDto

    @GET("v2/rates/codes")
    suspend fun getRatesByCode(
        @Query("code") code: String,
        @Query("zone") zone: String
    ): List<RateDto>
}
