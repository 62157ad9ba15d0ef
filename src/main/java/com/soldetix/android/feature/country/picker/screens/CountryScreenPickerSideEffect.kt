/*
 * Events the country picker screen emits once: a chosen country, a request to go back, or an error
 * message.
 */
package com.soldetix.android.feature.country.picker.screens

import com.soldetix.android.feature.country.picker.domain.models.Country

sealed interface CountryScreenPickerSideEffect {
    data class CountrySelected(val country: Country) : CountryScreenPickerSideEffect
    data object NavigateBack : CountryScreenPickerSideEffect
    data object ShowErrorMessage : CountryScreenPickerSideEffect
}
