/*
 * Declares analytics entry points for setup, push token updates, push messages and deeplink
 * callbacks.
 */
package com.soldetix.android.feature.analytics

interface AnalyticsFeature {
    fun initialize(isDebugMode: Boolean)
    fun onFirebaseTokenUpdated(token: String)
    fun onPushMessageReceived(data: Map<String, String>): Boolean
    fun setAppsflyerDeeplinkCallback(callback: AppsflyerDeeplinkCallback?)
}
