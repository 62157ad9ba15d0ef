/*
 * Callback that receives deep link data as a map with nullable values.
 */
package com.soldetix.android.feature.deeplink.api

fun interface AppsflyerDeeplinkListener {

    fun onAppsflyerDeeplinkReceived(deeplinkData: Map<String, Any?>)
}
