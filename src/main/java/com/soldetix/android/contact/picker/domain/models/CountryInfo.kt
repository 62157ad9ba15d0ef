/*
 * Pairs a country image string with its display text; both are optional.
 */
package com.soldetix.android.contact.picker.domain.models

data class CountryInfo(
    val countryImage: String = "",
    val countryText: String = ""
)
