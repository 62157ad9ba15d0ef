/*
 * Reports whether the service's subscription list has an entry whose country exactly equals the
 * given code. A null body, as Retrofit gives for unsuccessful responses, counts as inactive.
 */
package com.soldetix.android.feature.subscriptions

import com.soldetix.android.feature.legacy.api.LegacySubscriptionsFeature
import com.soldetix.android.mvvm.network.YollaService

class LegacySubscriptionsFeatureImpl(
    private val yollaService: YollaService,
) : LegacySubscriptionsFeature {

    override suspend fun isSubscriptionActive(countryCode: String): Boolean {
        return yollaService.getSubscriptions()
            .body()
            ?.any { it.country == countryCode }
            ?: false
    }
}
