package com.soldetix.android.ui.feature.dialpad.impl.ui

/**
 * One-off commands from the view model; currently only clearing the search field.
 */
sealed class CountryPickerScreenEvent {
    data object ClearSearchText : CountryPickerScreenEvent()
}
