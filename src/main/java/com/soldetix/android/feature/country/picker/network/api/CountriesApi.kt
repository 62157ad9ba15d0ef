/*
 * Retrofit endpoint that fetches the country list, sending the source as the "source" query
 * parameter of GET /v2/countries.
 */
package com.soldetix.android.feature.country.picker.network.api

import com.soldetix.android.feature.country.picker.domain.models.Country

import retrofit2.http.GET
import retrofit2.http.Query

public interface CountriesApi {

    @GET("/v2/countries")
    public suspend fun getCountries(@Query("source") source: String): List<Country>
}
