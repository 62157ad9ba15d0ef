/*
 * Retrofit endpoints that post analytics event batches and update the install source on the
 * backend.
 */
package com.soldetix.android.feature.analytics.data.network

import com.soldetix.android.feature.analytics.trackers.internal.InternalTrackerEventsBatch

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

interface AnalyticsNetworkApi {
    /**
     * A leading slash resolves from the host root and ignores any path in the base URL.
     */
    @POST("/v2/events-track")
    suspend fun trackEvent(@Body update: InternalTrackerEventsBatch)

    @PUT("/v2/install_source")
    suspend fun updateInstallSource(@Body params: RequestBody)
}
