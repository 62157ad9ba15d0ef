package com.soldetix.android.feature.analytics

interface AppsflyerDeeplinkCallback {
    /**
     * Values are typed Any?, so implementations check each value's type before use.
     */
    fun onAppsflyerDeeplinkReceived(deeplinkData: Map<String, Any?>)
}
