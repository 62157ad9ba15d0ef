/*
 * Retrofit endpoints for contacts: a GET returning features per phone number and a POST sending
 * phones to get activity and avatar data back.
 */
package com.soldetix.android.feature.contacts.impl.data.network.api

import com.soldetix.android.feature.contacts.impl.data.network.dto.ContactFeaturesDto
import com.soldetix.android.feature.contacts.impl.data.network.dto.YollaContactsBody
import com.soldetix.android.feature.contacts.impl.data.network.dto.YollaContactsDto
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ContactsApi {

    /**
     * Each phone becomes its own repeated phones[] query parameter.
     */
    @GET("/v2/contact/features")
    suspend fun getContactFeatures(
        @Query("phones[]") phones: List<String>,
    ): List<ContactFeaturesDto>

    @POST("/v2/contacts")
    suspend fun postContactsToKnowWhoUseYolla(@Body body: YollaContactsBody): List<YollaContactsDto>

}
