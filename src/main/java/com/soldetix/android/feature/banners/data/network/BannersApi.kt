/*
 * Retrofit endpoints for banners: a GET loads the whole list, and four POSTs each report one
 * action on a single banner, with its id substituted into the path.
 */
package com.soldetix.android.feature.banners.data.network

import com.soldetix.android.feature.banners.data.network.entity.BannerDto
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface BannersApi {

    @GET("/v2/offers")
    suspend fun getBanners(): List<BannerDto>

    @POST("/v2/offers/{id}/view")
    suspend fun view(@Path("id") id: String)

    @POST("/v2/offers/{id}/reset")
    suspend fun reset(@Path("id") id: String)

    @POST("/v2/offers/{id}/close")
    suspend fun close(@Path("id") id: String)

    @POST("/v2/offers/{id}/click")
    suspend fun click(@Path("id") id: String)

}
