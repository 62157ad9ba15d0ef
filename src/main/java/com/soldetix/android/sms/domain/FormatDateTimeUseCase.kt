/*
 * Turns a timestamp in seconds into display text. If it falls on today's date, the text is just
 * hours and minutes. Otherwise it shows the day, abbreviated month, year and time. Both the
 * calendars and the formatters use the device's default time zone and locale.
 */
package com.soldetix.android.sms.domain

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

private const val MILLISECONDS_IN_SECOND = 1000

internal class FormatDateTimeUseCase(private val context: Context) {
    operator fun invoke(time: Long): String {
        // The input is in seconds. For example, 1700000000 becomes 1700000000000 ms.
        val millisecondsTime = time * MILLISECONDS_IN_SECOND

        val calendar = Calendar.getInstance()
        val calendarNow = Calendar.getInstance()

        calendar.timeInMillis = millisecondsTime

        val isCurrentYear =
                calendar.get(Calendar.YEAR) ==
                        calendarNow.get(Calendar.YEAR)
        val isCurrentDay =
                calendar.get(Calendar.DAY_OF_YEAR) ==
                        calendarNow.get(Calendar.DAY_OF_YEAR)

        val simpleDateFormatter = if (isCurrentYear) {
            // The day of the year only identifies today together with the year check, which is why
            // this test sits inside the current-year branch. Both non-today branches use the same
            // pattern.
            if (isCurrentDay) {
                SimpleDateFormat("HH:mm", Locale.getDefault())
            } else {
                SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault())
            }
        } else {
            SimpleDateFormat("dd MMM yyyy HH:mm", Locale.getDefault())
        }

        return simpleDateFormatter.format(Date(millisecondsTime))
    }
}
