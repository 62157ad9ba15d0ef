/*
 * Declares the Retrofit endpoints that report a call's start and finish to the server; each
 * suspends until the matching response DTO is parsed.
 */
package com.soldetix.android.feature.post.call.data

import com.soldetix.android.feature.post.call.data.network.dto.CallFinishedBody
import com.soldetix.android.feature.post.call.data.network.dto.CallFinishedResponseDto
import com.soldetix.android.feature.post.call.data.network.dto.CallStartedBody
import com.soldetix.android.feature.post.call.data.network.dto.CallStartedResponseDto
import retrofit2.http.Body
import retrofit2.http.POST

interface PostCallScreenApi {

    /**
     * The paths begin with a slash, so Retrofit resolves them from the host root and drops any
     * path segment in the base URL.
     */
    @POST("/v2/activity/call-started")
    suspend fun notifyCallStarted(
        @Body body: CallStartedBody,
    ): CallStartedResponseDto

    @POST("/v2/activity/call-finished")
    suspend fun notifyCallFinished(
        @Body body: CallFinishedBody,
    ): CallFinishedResponseDto
}
