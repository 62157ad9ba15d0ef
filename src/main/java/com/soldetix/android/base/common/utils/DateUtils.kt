/*
 * Provides date helpers: formatting a Date as an ISO-8601 string in UTC, and checking whether two
 * dates, or a date and now, fall on the same calendar day.
 */
package com.soldetix.android.base.common.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    /**
     * Shared by every caller; its zone is fixed to UTC, so the output never depends on the device
     * zone, e.g. "2024-01-05T10:00:00.000+0000".
     */
    private val ISO_8601_DATE_FORMAT = SimpleDateFormat(
        "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
        Locale.US
    ).apply {
        timeZone = TimeZone.getTimeZone("UTC")
    }

    fun Date.toIsoString(): String {
        // SimpleDateFormat is not thread-safe, so the shared instance is locked for each format
        // call.
        return synchronized(ISO_8601_DATE_FORMAT) { ISO_8601_DATE_FORMAT.format(this) }
    }

    /**
     * Compares year and day-of-year in the device's default zone and locale calendar; either
     * argument null gives false.
     */
    fun isDayEquals(date1: Date?, date2: Date?): Boolean {
        if (date1 != null && date2 != null) {
            val calendar1: Calendar = Calendar.getInstance()
            calendar1.time = date1
            val calendar2: Calendar = Calendar.getInstance()
            calendar2.time = date2

            val day1: Int = calendar1.get(Calendar.DAY_OF_YEAR)
            val day2: Int = calendar2.get(Calendar.DAY_OF_YEAR)

            if (day1 == day2 && calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)) {
                return true
            }
        }

        return false
    }

    fun isYesterday(date: Date): Boolean {
        // The first check rejects dates 48 hours or more old; the second requires the same
        // calendar day as exactly 24 hours before now, so at 01:00 a date from 23:00 two calendar
        // days back passes the first check but fails the day match.
        return (System.currentTimeMillis() - date.time < 24 * 3_600_000 * 2) && isDayEquals(
            Date(System.currentTimeMillis() - 24 * 3_600_000L), date
        )
    }

    fun isToday(date: Date?): Boolean {
        return isDayEquals(date, Date())
    }
}
