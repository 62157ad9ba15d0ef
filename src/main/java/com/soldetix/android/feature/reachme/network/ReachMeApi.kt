/*
 * Retrofit interface with one suspending GET that returns the list of reach subscriptions.
 */
package com.soldetix.android.feature.reachme.network

import com.soldetix.android.feature.reachme.entity.ReachMeSubscription
import retrofit2.http.GET

interface ReachMeApi {

    @GET("/v2/reach/subscriptions")
    suspend fun getSubscriptions(): List<ReachMeSubscription>
}
