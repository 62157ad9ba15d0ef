/*
 * Keeps a one-way flag in the private "language" shared preferences file that records whether the
 * legacy language setting has been migrated.
 */
package com.soldetix.android.feature.language.data

import android.content.Context

internal class LanguageLocalStorage(context: Context) {

    private val sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    val migrationDone: Boolean
        get() = sharedPreferences.getBoolean(MIGRATION_DONE, false)

    /**
     * apply writes to disk asynchronously, but the in-memory value changes at once, so an
     * immediate read of migrationDone returns true.
     */
    fun saveMigrationDone() {
        sharedPreferences
            .edit()
            .putBoolean(MIGRATION_DONE, true)
            .apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "language"

        const val MIGRATION_DONE = "migrationDone"
    }
}
