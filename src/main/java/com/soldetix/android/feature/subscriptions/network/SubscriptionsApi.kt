package com.soldetix.android.feature.subscriptions.network

import com.soldetix.android.feature.subscriptions.entity.Subscription
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/** v2 subscriptions endpoints. */
interface SubscriptionsApi {
    /**
     * When decoded through SubscriptionStatusAdapter, a single unrecognised status fails decoding
     * of the whole list, because the adapter throws rather than skipping the entry.
     */
    @GET("/v2/subscriptions")
    suspend fun getSubscriptions(): List<Subscription>

    // POST /v2/subscriptions/{id} — assign a subscription by id, with an `AssignSubscriptionRequest` body.
    // Returns a `SubscriptionCapture` envelope.
    @POST("/v2/subscriptions/{id}")
    suspend fun assign(@Path("id") id: String, @Body request: AssignSubscriptionRequest): SubscriptionCapture

    // PUT /v2/subscriptions/{id}?autoRenew={0|1} — toggle auto-renew. Returns the updated [Subscription].
    // The `@Query` is `Int` (not `Boolean`) so the wire is the explicit numeric 1/0.
    @PUT("/v2/subscriptions/{id}")
    suspend fun updateAutoRenew(@Path("id") id: String, @Query("autoRenew") autoRenew: Int): Subscription
}
