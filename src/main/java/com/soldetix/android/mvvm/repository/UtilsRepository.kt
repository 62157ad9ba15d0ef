package com.soldetix.android.mvvm.repository

import java.util.TimeZone

interface UtilsRepository {
    /**
     * The return type is non-null, so unknown regions still need a fallback zone.
     */
    fun getDefaultTimezoneForCountry(regionCode: String): TimeZone
    // The f_<iso> flag drawable of a country; null when the app has none.
    fun getCountryFlag(countryIso: String): Int?
    fun getCountryDisplayName(countryIso: String): String
}
