package com.soldetix.android.feature.main.data

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * Feature-specific local storage for main screen related data.
 * Uses SharedPreferences to persist its flags and timestamps.
 */
class FeatureMainLocalStorage(context: Context) {

    private val sharedPreferences: SharedPreferences = context.getSharedPreferences(
        PREFERENCES_NAME,
        Context.MODE_PRIVATE
    )

    fun isRateSuggestionShown(): Boolean {
        return sharedPreferences.getBoolean(KEY_RATE_SUGGESTION_SHOWN, false)
    }

    fun setRateSuggestionShown() {
        sharedPreferences.edit {
            putBoolean(KEY_RATE_SUGGESTION_SHOWN, true)
        }
    }

    /**
     * Returns `true` if enough time has passed since the last top-up bonus check
     * (or if it has never been checked).
     *
     * @param intervalMillis minimum gap between two consecutive checks.
     */
    fun isTimeToCheckTopupBonus(intervalMillis: Long): Boolean {
        // A missing key reads as 0L, so a check that never ran counts as long overdue and the
        // method returns true.
        val lastCheckTime = sharedPreferences.getLong(KEY_TOPUP_BONUS_LAST_CHECK_TIME, 0L)
        // The comparison is strict: with intervalMillis 60_000 and exactly 60_000 ms elapsed, this
        // returns false. If the stored time is ahead of the clock, the difference is negative and
        // this stays false.
        return System.currentTimeMillis() - lastCheckTime > intervalMillis
    }

    /**
     * Updates the timestamp of the last top-up bonus check to "now".
     */
    fun setTopupBonusCheckedNow() {
        // The androidx edit helper applies asynchronously by default, so a read right after this
        // in the same process sees the new value.
        sharedPreferences.edit {
            putLong(KEY_TOPUP_BONUS_LAST_CHECK_TIME, System.currentTimeMillis())
        }
    }

    /**
     * Whether the app has been opened after registration. Persisted in SharedPreferences.
     */
    var isOpenedAfterRegistration: Boolean
        get() = sharedPreferences.getBoolean(KEY_OPENED_AFTER_REGISTRATION, false)
        set(value) {
            sharedPreferences.edit { putBoolean(KEY_OPENED_AFTER_REGISTRATION, value) }
        }

    private companion object {
        const val PREFERENCES_NAME = "feature_main"

        const val KEY_RATE_SUGGESTION_SHOWN = "rate_suggestion_shown"

        const val KEY_TOPUP_BONUS_LAST_CHECK_TIME = "topup_bonus_last_check_time"

        const val KEY_OPENED_AFTER_REGISTRATION = "opened_after_registration"
    }
}
