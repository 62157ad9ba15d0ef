/*
 * Pairs a country image string with display text, both empty by default.
 */
package com.soldetix.android.sms.domain.entity

data class CountryInfo (
    val countryImage: String = "",
    val countryText: String = ""
)
