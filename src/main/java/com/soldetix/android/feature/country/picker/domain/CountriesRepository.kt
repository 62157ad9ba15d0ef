/*
 * Declares a single suspending lookup that returns the list of countries for a given
 * CountriesSource.
 */
package com.soldetix.android.feature.country.picker.domain

import com.soldetix.android.feature.country.picker.domain.models.CountriesSource
import com.soldetix.android.feature.country.picker.domain.models.Country

interface CountriesRepository {

    suspend fun getCountries(source: CountriesSource): List<Country>
}
