/*
 * Suspending contract that returns all subscriptions in one list and takes no filter arguments.
 */
package com.soldetix.android.domain

import com.soldetix.android.domain.models.Subscription

interface SubscriptionsRepository {
    suspend fun getAllSubscriptions(): List<Subscription>
}
