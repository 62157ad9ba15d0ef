/*
 * Declares Retrofit suspend calls for call-activity records: the list call returns the raw
 * Response for callers to check, and a null bNumber omits that query; deletion by id returns
 * nothing.
 */
package com.soldetix.android.feature.recents.data.network

import com.soldetix.android.feature.recents.data.network.dto.RecentsItemDto
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface RecentsApi {

    /** GET /v2/activity/calls?bNumber=+phoneNumber */
    @GET("/v2/activity/calls")
    suspend fun getRecentsList(
        @Query("bNumber") bNumber: String?
    ): Response<List<RecentsItemDto>>

    /** DELETE /v2/activity/calls/{id} */
    @DELETE("/v2/activity/calls/{id}")
    suspend fun deleteRecentsItem(
        @Path("id") id: String
    )
}
