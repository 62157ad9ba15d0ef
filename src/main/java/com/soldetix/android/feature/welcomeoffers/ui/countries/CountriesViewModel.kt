/*
 * Backs the destination picker. The country list comes from the use case once, when the view model
 * is built, and is held in a state flow. A visit event is reported on creation. Selecting a
 * country or a raw region code normalizes the code, reports it, saves it to local storage and
 * returns it so the caller can navigate. Blank input returns null before any of these side
 * effects.
 */
package com.soldetix.android.feature.welcomeoffers.ui.countries

import androidx.lifecycle.ViewModel
import com.soldetix.android.feature.analytics.AnalyticsFeatureWelcomeOffers
import com.soldetix.android.feature.welcomeoffers.data.local.WelcomeOffersLocalStorage
import com.soldetix.android.feature.welcomeoffers.domain.entity.CountryUiItem
import com.soldetix.android.feature.welcomeoffers.domain.usecase.GetLoginDestinationsUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class CountriesViewModel(
    getLoginDestinationsUseCase: GetLoginDestinationsUseCase,
    private val welcomeOffersLocalStorage: WelcomeOffersLocalStorage,
    private val analytics: AnalyticsFeatureWelcomeOffers
) : ViewModel() {

    /**
     * The use case runs once, synchronously, during construction, and nothing else writes _state,
     * so the list is never refreshed afterwards.
     */
    private val _state = MutableStateFlow(CountriesUiState(countriesList = getLoginDestinationsUseCase()))
    val state: StateFlow<CountriesUiState> = _state.asStateFlow()

    init {
        // Fires once per view model instance, so a configuration change that keeps this view model
        // does not report a second visit.
        analytics.destinationsVisited()
    }

    fun onRegionSelected(regionCode: String): String? {
        // Blank codes select nothing; others are stored trimmed and upper-cased
        val normalizedRegionCode = regionCode.trim().uppercase().takeIf { it.isNotEmpty() } ?: return null
        // Example: "  gb " becomes "GB", and that form is both reported and stored, so analytics
        // and storage only ever see the normalized code.
        analytics.destinationSelected(normalizedRegionCode)
        // Storage is written before returning, so a caller that navigates with the returned code
        // finds the same value already saved.
        welcomeOffersLocalStorage.regionCode = normalizedRegionCode
        return normalizedRegionCode
    }

    /**
     * Delegates to onRegionSelected, so a country with a blank region code yields null and leaves
     * storage untouched.
     */
    fun onCountryClick(country: CountryUiItem): String? = onRegionSelected(country.regionCode)
}
