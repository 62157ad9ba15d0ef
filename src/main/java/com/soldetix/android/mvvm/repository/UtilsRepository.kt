package com.soldetix.android.mvvm.repository

import java.util.TimeZone

interface UtilsRepository {
    /**
     * The return type is non-null, so unknown regions still need a fallback zone.
     */
    fun getDefaultTimezoneForCountry(regionCode: String): TimeZone
}
