/*
 * Persists a hash string and an attributes map in private "appsflyer" preferences. The map goes in
 * as JSON text and comes back out as that text, not as a map.
 */
package com.soldetix.android.feature.analytics.data.local

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson

class AppsflyerLocalStorage(context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getHash(): String? = sharedPreferences.getString(APPSFLYER_HASH, null)

    fun saveHash(hash: String) {
        sharedPreferences.edit().putString(APPSFLYER_HASH, hash).apply()
    }

    fun getAttributes(): String? = sharedPreferences.getString(APPSFLYER_ATTRIBUTES, null)

    fun saveAttributes(map: Map<String, Any>) {
        // Gson serialises the map to a JSON object string, so a map of "a" to 1 is stored as
        // {"a":1}.
        sharedPreferences.edit().putString(APPSFLYER_ATTRIBUTES, Gson().toJson(map)).apply()
    }

    private companion object {
        private const val PREFERENCES_NAME = "appsflyer"
        private const val APPSFLYER_HASH = "appsflyerHash"
        private const val APPSFLYER_ATTRIBUTES = "appsflyerAttributes"
    }
}
