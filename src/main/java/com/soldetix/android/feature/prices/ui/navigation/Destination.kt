/*
 * Declares the two serializable navigation routes; Prices carries the chosen country's id, name
 * and flag as arguments.
 */
package com.soldetix.android.feature.prices.ui.navigation

import kotlinx.serialization.Serializable

sealed interface Destination {

    @Serializable
    data object CountriesList : Destination

    @Serializable
    data class Prices(
        val countryId: String,
        val countryName: String,
        val countryFlag: String,
    ) : Destination
}
