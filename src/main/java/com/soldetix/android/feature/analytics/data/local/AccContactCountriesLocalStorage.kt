/*
 * Keeps one persisted flag, in private preferences named "acc_contact_countries", saying whether
 * an event has been sent. isEventSent reads false until setEventSent writes a value.
 */
package com.soldetix.android.feature.analytics.data.local

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

class AccContactCountriesLocalStorage(context: Context) {
    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    fun isEventSent(): Boolean = sharedPreferences.getBoolean(EVENT_SENT, false)

    fun setEventSent(sent: Boolean) {
        // The core-ktx edit block applies the change asynchronously by default.
        sharedPreferences.edit {
            putBoolean(EVENT_SENT, sent)
        }
    }

    private companion object {
        private const val PREFERENCES_NAME = "acc_contact_countries"
        private const val EVENT_SENT = "event_sent"
    }
}
