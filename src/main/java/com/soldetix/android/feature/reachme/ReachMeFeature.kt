/*
 * Exposes the ReachMe subscriptions request as a suspending call, with getWithError turning the
 * raw API call into a Result for callers.
 */
package com.soldetix.android.feature.reachme

import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.feature.reachme.entity.ReachMeSubscription
import com.soldetix.android.feature.reachme.network.ReachMeApi

class ReachMeFeature(
    private val reachMeApi: ReachMeApi
) {

    suspend fun getSubscriptions(): Result<List<ReachMeSubscription>> {
        return getWithError { reachMeApi.getSubscriptions() }
    }

}
