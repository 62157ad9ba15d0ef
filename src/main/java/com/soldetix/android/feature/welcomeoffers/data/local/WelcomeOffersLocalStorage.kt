/*
 * Stores the chosen welcome offers region code in a private SharedPreferences file and exposes it
 * as one read-write property.
 */
package com.soldetix.android.feature.welcomeoffers.data.local

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class WelcomeOffersLocalStorage(context: Context) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * Reads return null until a value is set; assigning null removes the key instead of storing
     * null, so the getter then returns null again.
     */
    var regionCode: String?
        get() = sharedPreferences.getString(KEY_REGION_CODE, null)
        set(value) = sharedPreferences.edit {
            if (value == null) {
                remove(KEY_REGION_CODE)
            } else {
                putString(KEY_REGION_CODE, value)
            }
        }

    private companion object {
        const val PREFERENCES_NAME = "welcome_offers"
        const val KEY_REGION_CODE = "intro_offers_region"
    }
}
