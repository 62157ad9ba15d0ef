/*
 * Lists the country sources, each mapped to the string used for it in API calls.
 */
package com.soldetix.android.feature.country.picker.domain.models

enum class CountriesSource(val apiValue: String) {
    REGISTRATION("registration"),
    DIALPAD("dialpad"),
    SMS("sms"),
    PRICES("prices");

    companion object {
        /**
         * Exact, case-sensitive match; an unknown value throws IllegalStateException instead of
         * returning null.
         */
        fun fromApiValue(value: String) = entries.find { it.apiValue == value }
            ?: error("Unknown CountriesSource: $value")
    }
}
