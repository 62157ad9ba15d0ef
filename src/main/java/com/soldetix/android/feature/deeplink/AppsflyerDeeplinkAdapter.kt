/*
 * Forwards AppsFlyer deeplink callbacks to an AppsflyerDeeplinkListener, so code that emits
 * AppsflyerDeeplinkCallback events can reach that listener.
 */
package com.soldetix.android.feature.deeplink

import com.soldetix.android.feature.analytics.AppsflyerDeeplinkCallback
import com.soldetix.android.feature.deeplink.api.AppsflyerDeeplinkListener

/** Adapts an AppsflyerDeeplinkListener to the AppsflyerDeeplinkCallback interface */
class AppsflyerDeeplinkAdapter(
    private val appsflyerDeeplinkListener: AppsflyerDeeplinkListener
) : AppsflyerDeeplinkCallback {
    override fun onAppsflyerDeeplinkReceived(deeplinkData: Map<String, Any?>) {
        // Passes the same map on without filtering.
        appsflyerDeeplinkListener.onAppsflyerDeeplinkReceived(deeplinkData)
    }
}
