/*
 * Formats dates as UTC ISO 8601 strings with milliseconds.
 */
package com.soldetix.android.mvvm.utils

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    private val ISO_8601_DATE_FORMAT =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US)

    init {
        // Fixing UTC makes the Z offset always +0000, so epoch zero formats as
        // 1970-01-01T00:00:00.000+0000.
        ISO_8601_DATE_FORMAT.timeZone = TimeZone.getTimeZone("UTC")
    }

    fun Date.toIsoString(): String {
        return ISO_8601_DATE_FORMAT.format(this)
    }
}
