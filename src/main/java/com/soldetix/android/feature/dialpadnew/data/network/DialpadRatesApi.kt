/*
 * Retrofit interface with two suspending GET calls: one reads user settings carrying a currency
 * rate for a currency code, the other lists rates for a code and zone.
 */
package com.soldetix.android.feature.dialpadnew.data.network

import retrofit2.http.GET
import retrofit2.http.Query

interface DialpadRatesApi {
    @GET("/settings")
    suspend fun getCurrencyUSDRate(
        @Query("currency_code") currencyCode: String
    ): UserSettingsDto

    @GET("v2/rates/codes")
    suspend fun getRatesByCode(
        @Query("code") code: String,
        @Query("zone") zone: String,
    ): List<RateDto>
}
