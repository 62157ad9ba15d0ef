/*
 * Persists two nullable strings, a hash and an attributes value, in private "adjust" preferences.
 * Each getter returns null until its matching save has run.
 */
package com.soldetix.android.feature.analytics.data.local

import android.content.Context
import android.content.SharedPreferences

class AdjustLocalStorage(context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun getHash(): String? = sharedPreferences.getString(ADJUST_HASH, null)

    fun saveHash(hash: String) {
        // apply() writes to disk in the background but updates memory at once, so a getHash right
        // after this sees the new value.
        sharedPreferences.edit().putString(ADJUST_HASH, hash).apply()
    }

    fun getAttributes(): String? = sharedPreferences.getString(ADJUST_ATTRIBUTES, null)

    fun saveAttributes(attributes: String) {
        sharedPreferences.edit().putString(ADJUST_ATTRIBUTES, attributes).apply()
    }

    private companion object {
        private const val PREFERENCES_NAME = "adjust"
        private const val ADJUST_HASH = "adjustHash"
        private const val ADJUST_ATTRIBUTES = "adjustAttributes"
    }
}
