/*
 * Formats a call's local date-time as a clock time that follows the device's 12/24-hour setting.
 * The value is read in the system default time zone.
 */
package com.soldetix.android.feature.recents.ui.domain.usecase

import android.content.Context
import android.text.format.DateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

class FormatCallTimeUseCase(
    private val context: Context,
) {

    fun invoke(dateTime: LocalDateTime): String {
        // DateFormat works on java.util.Date, so the LocalDateTime is converted to an Instant
        // first.
        val time = Date.from(
            dateTime
                .atZone(ZoneId.systemDefault())
                .toInstant(),
        )
        return DateFormat.getTimeFormat(context)
            .format(time)
    }
}
