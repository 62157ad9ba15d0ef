/*
 * Loads country lists per source through three tiers: an in-memory map, then a local stored copy
 * with a seven-day expiry, then the network API. The stored copy is used only for the flag catalog
 * source. Each list loaded from storage or the network also merges its id-to-flag-URL pairs into a
 * StateFlow that the flag lookups read. warmUp preloads the flag catalog source. A network failure
 * falls back to stale stored data or is logged.
 */
package com.soldetix.android.feature.country.picker.network.repo

import com.soldetix.android.feature.country.picker.data.local.CountriesLocalStorage
import com.soldetix.android.feature.country.picker.domain.CountriesRepository
import com.soldetix.android.feature.country.picker.domain.CountryFlagUrlProvider
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource
import com.soldetix.android.feature.country.picker.domain.models.Country
import com.soldetix.android.feature.country.picker.network.api.CountriesApi

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import timber.log.Timber

internal class CountriesRepositoryImpl(
    private val countriesApi: CountriesApi,
    private val countriesLocalStorage: CountriesLocalStorage
) : CountriesRepository, CountryFlagUrlProvider {

    /**
     * Holds one list per source. Entries are overwritten on refresh but never removed, so once a
     * source is cached, getCountries returns it without touching storage or the network again.
     */
    private val cache = ConcurrentHashMap<CountriesSource, List<Country>>()
    /**
     * Maps a lowercased country id to its flag URL. It only grows, because updates merge new
     * entries over old ones and nothing removes keys.
     */
    private val mutableFlagUrlByIso = MutableStateFlow<Map<String, String>>(emptyMap())

    override fun getFlagUrlByIsoFlow(): StateFlow<Map<String, String>> =
        mutableFlagUrlByIso.asStateFlow()

    override suspend fun getCountries(source: CountriesSource): List<Country> {
        val cached = cache[source]
        if (cached != null) return cached

        // The stored copy goes into the memory cache before the expiry check, so the catch below
        // can still return it if the network call fails.
        if (source == FLAG_CATALOG_SOURCE) {
            val fromStorage = countriesLocalStorage.loadCountries()
            if (fromStorage != null) {
                cache[source] = fromStorage
                updateFlagUrlMap(fromStorage)
                if (!countriesLocalStorage.isCacheExpired(CACHE_TTL_MILLIS)) {
                    return fromStorage
                }
            }
        }

        // Any Exception is rethrown unless the cache already holds a list for this source, such as
        // the expired stored copy.
        return try {
            val countries = countriesApi.getCountries(source.apiValue)
            cache[source] = countries
            updateFlagUrlMap(countries)
            if (source == FLAG_CATALOG_SOURCE) {
                countriesLocalStorage.saveCountries(countries)
            }
            countries
        } catch (
            exception: Exception
        ) {
            // Fall back to stale data loaded from storage, if any
            cache[source] ?: throw exception
        }
    }

    /**
     * The lookup ignores case because keys are stored lowercased. A blank URL reads as null.
     */
    override fun getFlagUrlByIso(iso: String): String? {
        val normalizedIso = iso.lowercase()
        return mutableFlagUrlByIso.value[normalizedIso]?.takeIf { it.isNotBlank() }
    }

    override fun getAllFlagUrls(): List<String> {
        // distinct collapses duplicates when several countries share one flag URL.
        return mutableFlagUrlByIso.value.values.filter { it.isNotBlank() }.distinct()
    }

    override fun isFlagImagesRefreshDue(): Boolean {
        return countriesLocalStorage.isFlagImagesRefreshDue(CACHE_TTL_MILLIS)
    }

    override fun markFlagImagesRefreshed() {
        countriesLocalStorage.markFlagImagesRefreshed()
    }

    /**
     * Follows the same storage-then-network path as getCountries for the flag catalog source.
     * Unlike getCountries, it skips the memory cache check and logs network errors instead of
     * throwing.
     */
    override suspend fun warmUp() {
        val fromStorage = countriesLocalStorage.loadCountries()
        if (fromStorage != null) {
            cache[FLAG_CATALOG_SOURCE] = fromStorage
            updateFlagUrlMap(fromStorage)
        }

        // A fresh stored copy makes the network call unnecessary, while a missing or expired one
        // triggers a refetch.
        if (fromStorage != null && !countriesLocalStorage.isCacheExpired(CACHE_TTL_MILLIS)) {
            return
        }

        try {
            val countries = countriesApi.getCountries(FLAG_CATALOG_SOURCE.apiValue)
            cache[FLAG_CATALOG_SOURCE] = countries
            updateFlagUrlMap(countries)
            countriesLocalStorage.saveCountries(countries)
        } catch (exception: Exception) {
            Timber.e(exception, "Failed to warm up countries from network")
        }
    }

    private fun updateFlagUrlMap(countries: List<Country>) {
        // Countries with a blank id or flag are skipped. If two ids differ only in case, the later
        // one wins.
        val updates = countries
            .filter { it.id.isNotBlank() && it.flag.isNotBlank() }
            .associate { it.id.lowercase() to it.flag }
        if (updates.isEmpty()) return
        // update applies the merge atomically, so concurrent loads of different sources keep each
        // other's entries. For example, current {de=a} plus {fr=b} gives {de=a, fr=b}.
        mutableFlagUrlByIso.update { current -> current + updates }
    }

    private companion object {
        private val CACHE_TTL_MILLIS: Long = TimeUnit.DAYS.toMillis(7)
        /**
         * Only this source is read from and saved to local storage, and only this source is warmed
         * up.
         */
        private val FLAG_CATALOG_SOURCE: CountriesSource = CountriesSource.DIALPAD
    }
}
