/*
 * Declares the Retrofit registration endpoints: register and verify each post a request DTO as the
 * body and suspend until the response DTO is decoded.
 */
package com.soldetix.android.feature.registration.network

import com.soldetix.android.feature.registration.network.dto.RegisterRequestDto
import com.soldetix.android.feature.registration.network.dto.RegistrationResponseDto
import com.soldetix.android.feature.registration.network.dto.VerifyRequestDto
import com.soldetix.android.feature.registration.network.dto.VerifyResponseDto
import retrofit2.http.Body
import retrofit2.http.POST

interface RegistrationApi {

    /**
     * Paths are relative to the Retrofit instance's base URL.
     */
    @POST("v2/register")
    suspend fun register(@Body body: RegisterRequestDto): RegistrationResponseDto

    @POST("v2/verify")
    suspend fun verify(@Body body: VerifyRequestDto): VerifyResponseDto

}
