/*
 * Backs a country picker screen. It loads the country list once and publishes a filtered list into
 * uiState as the search text changes. It sends a one-shot ClearSearchText event when asked, and on
 * a pick it hands the country to ShareCountryViewModel and then navigates back.
 */
package com.soldetix.android.ui.feature.dialpad.impl.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.feature.dialpad.api.DialPadNavigationFeature
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.phone.utils.api.entity.Country
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class CountryPickerViewModel(
    private val phoneNumberUtils: PhoneNumberUtilsFeature,
    private val shareCountryViewModel: ShareCountryViewModel,
    private val dialPadNavigationFeature: DialPadNavigationFeature
) : ViewModel() {

    /**
     * Fetched once at construction, and every search filters this full list, so a shorter query
     * widens the result again.
     */
    val countries: List<Country> = phoneNumberUtils.getCountries()

    val uiState = MutableStateFlow(CountryPickerScreenState(countries = countries))
    /**
     * A shared flow with no replay, so an event emitted while nothing collects is dropped rather
     * than kept for later.
     */
    val uiEvent = MutableSharedFlow<CountryPickerScreenEvent>()

    fun onSearchTextChange(text: String) {
        viewModelScope.launch {
            val newState = when {
                // An empty query restores the full list; otherwise names are matched by prefix
                // ignoring case, so "ge" keeps "Germany" but not "Algeria".
                text.isEmpty() -> CountryPickerScreenState(countries = countries)
                else -> CountryPickerScreenState(countries = countries.filter {
                    it.name.startsWith(text, ignoreCase = true)
                })
            }
            uiState.emit(value = newState)
        }
    }

    fun onBackPressed() {
        dialPadNavigationFeature.navigateToBack()
    }

    fun onClearButtonPressed() {
        viewModelScope.launch {
            uiEvent.emit(CountryPickerScreenEvent.ClearSearchText)
        }
    }

    fun onCountryClick(country: Country) {
        viewModelScope.launch {
            // The country is handed over before leaving the screen, both steps in one coroutine
            // and in this order.
            shareCountryViewModel.onCountryPicked(country = country)
            dialPadNavigationFeature.navigateToBack()
        }
    }

}
