/*
 * Packs an attribution map together with the device's AppsFlyer UID into a single JSON string.
 */
package com.soldetix.android.feature.analytics.trackers.appsflyer

import com.google.gson.Gson
import com.google.gson.JsonObject

class AppsflyerUtils(
    private val appsFlyerLibWrapper: AppsflyerLibWrapper,
) {
    /**
     * Produces an object of the form {"af_params": <attributes as JSON>, "af_id": <UID>}, with
     * each part converted separately through Gson.
     */
    fun attributesToString(attributes: Map<String, Any>?): String {
        val afParams = Gson().toJsonTree(attributes, Map::class.java)
        val afId = Gson().toJsonTree(appsFlyerLibWrapper.getAppsFlyerUID(), String::class.java)
        return JsonObject().apply {
            add(AF_PARAMS, afParams)
            add(AF_ID, afId)
        }.toString()
    }

    private companion object {
        const val AF_PARAMS = "af_params"

        const val AF_ID = "af_id"
    }
}
