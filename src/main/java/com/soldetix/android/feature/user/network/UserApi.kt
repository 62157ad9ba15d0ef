/*
 * Declares the profile endpoints as suspending Retrofit calls.
 */
package com.soldetix.android.feature.user.network

import com.soldetix.android.feature.user.network.dto.SaveUserBody
import com.soldetix.android.feature.user.network.dto.UserDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * The profile is read as a DTO and saved with a PUT body, and the two POSTs return nothing beyond
 * success or failure.
 */
interface UserApi {
    @GET("/v2/profile")
    suspend fun getUser(): UserDto

    @PUT("/v2/profile")
    suspend fun saveData(@Body body: SaveUserBody)

    @POST("/v2/account/personal_data")
    suspend fun requestUserAccountData()

    @POST("/v2/profile/email-verify")
    suspend fun resendVerifyEmail()
}
