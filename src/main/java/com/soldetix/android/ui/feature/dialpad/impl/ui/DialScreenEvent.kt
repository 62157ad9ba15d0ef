/*
 * One-off dial screen events, carrying a country's flag name and label.
 */
package com.soldetix.android.ui.feature.dialpad.impl.ui

sealed class DialScreenEvent {
    class OnCountrySelected(val flagIcon: String, val name: String) : DialScreenEvent()
}
