/*
 * Caches the country list as a JSON string in private SharedPreferences, along with timestamps
 * that decide when the list and the flag images need refreshing. saveCountries writes the list and
 * its save time in one edit. loadCountries returns null when nothing is stored or the JSON fails
 * to decode. Both expiry checks use isTimestampExpired, which compares the current wall-clock time
 * against a time-to-live given by the caller. The flag-image timestamp is set only by
 * markFlagImagesRefreshed, separately from the country list.
 */
package com.soldetix.android.feature.country.picker.data.local

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.soldetix.android.feature.country.picker.domain.models.Country
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import timber.log.Timber

internal class CountriesLocalStorage(
    context: Context
) {

    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    /**
     * ignoreUnknownKeys lets stored JSON that has fields Country does not declare still decode.
     * encodeDefaults writes fields that hold their default values, so the stored JSON is complete.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    fun saveCountries(countries: List<Country>) {
        val serialized = json.encodeToString(ListSerializer(Country.serializer()), countries)
        sharedPreferences.edit {
            putString(KEY_COUNTRIES, serialized)
            putLong(KEY_COUNTRIES_SAVED_AT, System.currentTimeMillis())
        }
    }

    fun loadCountries(): List<Country>? {
        val serialized = sharedPreferences.getString(KEY_COUNTRIES, null) ?: return null
        return try {
            json.decodeFromString(ListSerializer(Country.serializer()), serialized)
        } catch (e: Exception) {
            Timber.e(e, "Failed to decode cached countries")
            null
        }
    }

    fun isCacheExpired(ttlMillis: Long): Boolean =
        isTimestampExpired(KEY_COUNTRIES_SAVED_AT, ttlMillis)

    fun isFlagImagesRefreshDue(ttlMillis: Long): Boolean =
        isTimestampExpired(KEY_FLAG_IMAGES_REFRESHED_AT, ttlMillis)

    fun markFlagImagesRefreshed() {
        sharedPreferences.edit {
            putLong(KEY_FLAG_IMAGES_REFRESHED_AT, System.currentTimeMillis())
        }
    }

    // A missing timestamp (0) always counts as expired.
    private fun isTimestampExpired(key: String, ttlMillis: Long): Boolean {
        val savedAt = sharedPreferences.getLong(key, 0L)
        if (savedAt == 0L) {
            return true
        }

        // Example: saved at 1,000 with a TTL of 500 counts as expired only once now is past 1,500.
        // At exactly 1,500 it still counts as fresh.
        return System.currentTimeMillis() - savedAt > ttlMillis
    }

    private companion object {
        const val PREFERENCES_NAME = "countries"
        const val KEY_COUNTRIES = "countries"
        const val KEY_COUNTRIES_SAVED_AT = "countries_saved_at"
        const val KEY_FLAG_IMAGES_REFRESHED_AT = "flag_images_refreshed_at"
    }
}
