/*
 * Retrofit interface for the account alias endpoints, where only the list call returns a body.
 */
package com.soldetix.android.feature.phones.network

import com.soldetix.android.feature.phones.network.dto.AddNewPhoneBody
import com.soldetix.android.feature.phones.network.dto.PhoneItemDto
import com.soldetix.android.feature.phones.network.dto.VerifyPhoneBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

internal interface PhoneNetworkApi {

    /**
     * Leading slashes make Retrofit resolve these paths from the host root, dropping any path in
     * the base URL.
     */
    @GET("/v2/account/aliases")
    suspend fun getAllPhones(): List<PhoneItemDto>

    @POST("/v2/account/aliases")
    suspend fun addNewPhone(@Body body: AddNewPhoneBody)

    @POST("/v2/account/aliases/verify")
    suspend fun verifyPhone(@Body body: VerifyPhoneBody)

    /**
     * Retrofit URL-encodes the number by default before placing it in the phoneAlias segment.
     */
    @POST("/v2/account/aliases/{phoneAlias}/activate")
    suspend fun activatePhone(@Path("phoneAlias") phoneNumber: String)

    @DELETE("/v2/account/aliases/{phoneAlias}")
    suspend fun deletePhone(@Path("phoneAlias") phoneNumber: String)
}
