/*
 * Picker UI state. It starts loading with no countries, and yourCountries stays null until loading
 * completes.
 */
package com.soldetix.android.feature.country.picker.screens

import com.soldetix.android.feature.country.picker.domain.models.Country

data class CountryPickerScreenState(
    val isLoading: Boolean = true,
    val query: String = "",
    val countries: List<Country> = emptyList(),
    val yourCountries: List<Country>? = null,
)
