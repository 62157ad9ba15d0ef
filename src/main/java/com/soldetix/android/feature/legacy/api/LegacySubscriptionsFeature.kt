/*
 * Suspending check of whether a subscription is active for a country code.
 */
package com.soldetix.android.feature.legacy.api

interface LegacySubscriptionsFeature {
    suspend fun isSubscriptionActive(countryCode: String): Boolean
}
