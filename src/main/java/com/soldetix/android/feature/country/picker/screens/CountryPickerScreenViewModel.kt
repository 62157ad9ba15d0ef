/*
 * Loads the full country list when created and caches it as the unfiltered source. As the user
 * types, it publishes a filtered view of that list. State changes go through modifyState, and
 * one-off events (error, selection, back) go through postSideEffect. Search always filters the
 * cached list, so it finds nothing until loading has succeeded.
 */
package com.soldetix.android.feature.country.picker.screens

import com.soldetix.android.feature.country.picker.CountryPickerFeature
import com.soldetix.android.base.BaseViewModel
import com.soldetix.android.feature.country.picker.domain.models.CountriesSource
import com.soldetix.android.feature.country.picker.domain.models.Country
import com.soldetix.android.feature.country.picker.domain.usecases.GetCountriesUseCase
import com.soldetix.android.feature.country.picker.domain.usecases.GetPopularContactsCountriesUseCase

class CountryPickerScreenViewModel(
    private val getCountriesUseCase: GetCountriesUseCase,
    private val countryPickerFeature: CountryPickerFeature,
    private val getPopularContactsCountriesUseCase: GetPopularContactsCountriesUseCase,
    private val source: CountriesSource,
) : BaseViewModel<CountryPickerScreenState, CountryScreenPickerSideEffect>(CountryPickerScreenState()) {

    /**
     * Searches always filter from this full list rather than the previous result. It stays empty
     * until loading succeeds.
     */
    private var allCountries: List<Country> = emptyList()

    init {
        // Loading starts on construction, so the screen needs no explicit start call.
        loadCountries()
    }

    private fun loadCountries() {
        // Any exception thrown in the block posts ShowErrorMessage.
        launchAsync(errorHandle = {
            postSideEffect(CountryScreenPickerSideEffect.ShowErrorMessage)
        }) {
            modifyState {
                copy(isLoading = true)
            }
            allCountries = getCountriesUseCase.executeOrThrow(source)
            // Popular countries are derived from the loaded list, so they can only be computed
            // after it arrives.
            val popular = getPopularContactsCountriesUseCase.invoke(allCountries)
            modifyState {
                copy(
                    isLoading = false,
                    countries = allCountries,
                    yourCountries = popular,
                )
            }
        }
    }

    fun onSearchQueryChanged(query: String) {
        // The query is stored before filtering, so the state holds exactly what was typed, blanks
        // included.
        modifyState {
            copy(query = query)
        }

        // A blank query, whether empty or only spaces, restores the full list instead of
        // filtering.
        if (query.isBlank()) {
            modifyState {
                copy(countries = allCountries)
            }
        } else {
            // For query "+7", every text check fails, but it parses to 7, so a country with prefix
            // 7 still matches by equality. For query "12", prefix 123 matches through startsWith.
            val numericInput = query.toIntOrNull()

            val filtered = allCountries.filter { country ->
                country.name.contains(query, ignoreCase = true) ||
                        country.code.toString().contains(query, ignoreCase = true) ||
                        country.id.contains(query, ignoreCase = true) ||
                        country.prefixes.any { prefix ->
                            // A prefix matches if it starts with the query or equals the query as a number
                            prefix.toString().startsWith(query) || numericInput == prefix.toInt()
                        }
            }

            modifyState {
                copy(countries = filtered)
            }
        }
    }

    fun onCountryClicked(country: Country) {
        // The shared feature is updated before CountrySelected is posted.
        countryPickerFeature.onCountryChanged(country)
        postSideEffect(CountryScreenPickerSideEffect.CountrySelected(country))
    }

    fun onBackPressed() {
        postSideEffect(CountryScreenPickerSideEffect.NavigateBack)
    }
}
