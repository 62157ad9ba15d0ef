package com.soldetix.android.mvvm.repository.impl

import android.content.Context
import com.soldetix.android.mvvm.repository.UtilsRepository
import com.soldetix.android.utils.TimeUtils
import java.util.Locale
import java.util.TimeZone

/**
 * Time zone of a country from the app's time zone table (TimeUtils); the device's zone when the
 * country is not found.
 */
class UtilsRepositoryImpl(private val context: Context) : UtilsRepository {

    override fun getDefaultTimezoneForCountry(regionCode: String): TimeZone =
        TimeUtils.getDefaultTimezoneForCountry(context, regionCode) ?: TimeZone.getDefault()

    override fun getCountryFlag(countryIso: String): Int? =
        context.resources.getIdentifier("f_" + countryIso.lowercase(Locale.ROOT), "drawable", context.packageName)
            .takeIf { it != 0 }

    override fun getCountryDisplayName(countryIso: String): String = Locale("", countryIso).displayCountry
}
