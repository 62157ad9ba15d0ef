/*
 * Declares the Retrofit call that fetches intro offers for one country, sent as the country query
 * parameter.
 */
package com.soldetix.android.feature.welcomeoffers.data.network

import com.soldetix.android.feature.welcomeoffers.data.network.dto.IntroOffersDto
import retrofit2.http.GET
import retrofit2.http.Query

interface IntroOffersApi {

    @GET("/v2/intro-offers")
    suspend fun getIntroOffers(@Query("country") country: String): IntroOffersDto
}
