/*
 * Retrofit endpoint that fetches rates for several countries in one suspending GET; each list
 * entry is sent as a repeated countries query parameter.
 */
package com.soldetix.android.feature.rates.network

import com.soldetix.android.feature.rates.entity.Rate

import retrofit2.http.GET
import retrofit2.http.Query

interface RatesApi {

    @GET("/v2/rates/countries")
    suspend fun getRatesByCountries(@Query("countries") countries: List<String>): List<Rate>

}
