/*
 * Persists one registration flag in the private "intercom" shared preferences file, read through
 * getIsRegistered and written through saveIsRegistered.
 */
package com.soldetix.android.feature.intercom.data

import android.content.Context

class IntercomLocalStorage(context: Context) {
    private val sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Returns false until a value has been saved.
     */
    fun getIsRegistered(): Boolean = sharedPreferences.getBoolean(IS_REGISTERED, false)

    fun saveIsRegistered(value: Boolean) {
        sharedPreferences
            .edit()
            .putBoolean(IS_REGISTERED, value)
            .apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "intercom"

        const val IS_REGISTERED = "isRegistered"
    }
}
