/*
 * Ranks countries by how many phone numbers in the device contacts belong to each. It reads every
 * contact phone number on the IO dispatcher and strips each to digits and '+'. It then resolves
 * each number to a country id through the legacy phone utils and tallies the ids. Finally it maps
 * the ids onto the supplied country list in order of descending count.
 */
package com.soldetix.android.feature.country.picker.domain.usecases

import android.content.Context
import android.provider.ContactsContract

import com.soldetix.android.feature.country.picker.domain.models.Country
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetPopularContactsCountriesUseCase(
    private val context: Context,
    private val legacyPhoneUtilsFeature: LegacyPhoneUtilsFeature
) {

    /**
     * Returns null when contacts can't be read or no number resolves to a country. Ids absent from
     * allCountries are dropped, so the result can be an empty list.
     */
    suspend operator fun invoke(allCountries: List<Country>): List<Country>? = withContext(Dispatchers.IO) {
        val countryCounts = mutableMapOf<String, Int>()

        try {
            val cursor = context.contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                arrayOf(ContactsContract.CommonDataKinds.Phone.NUMBER),
                null,
                null,
                null
            )

            cursor?.use {
                val numberIndex = it.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)
                while (it.moveToNext()) {
                    val number = if (numberIndex != -1) it.getString(numberIndex) else null
                    val sanitized = number?.normalizePhone()
                    if (sanitized.isNullOrBlank()) continue

                    val countryId = legacyPhoneUtilsFeature.findCountryBySource(sanitized) ?: continue
                    if (countryId.isNotBlank()) {
                        countryCounts[countryId] = (countryCounts[countryId] ?: 0) + 1
                    }
                }
            }
        } catch (_: SecurityException) {
            // Contacts permission not granted
            return@withContext null
        }

        if (countryCounts.isEmpty()) return@withContext null

        // The sort is stable, so tied counts keep the order in which the ids were first seen. For
        // example, counts {de=3, fr=5} give [fr, de].
        val popularCountryIds = countryCounts.entries
            .sortedByDescending(MutableMap.MutableEntry<String, Int>::value)
            .map(MutableMap.MutableEntry<String, Int>::key)
        val countriesById = allCountries.associateBy { it.id }

        popularCountryIds.mapNotNull(countriesById::get)
    }

    private fun String.normalizePhone(): String {
        // For example, "+1 (555) 010-0000" becomes "+15550100000".
        return filter { it.isDigit() || it == '+' }
    }
}
