/*
 * Immutable screen state listing the countries to show; the list is empty by default.
 */
package com.soldetix.android.feature.welcomeoffers.ui.countries

import com.soldetix.android.feature.welcomeoffers.domain.entity.CountryUiItem

data class CountriesUiState(
    val countriesList: List<CountryUiItem> = emptyList()
)
