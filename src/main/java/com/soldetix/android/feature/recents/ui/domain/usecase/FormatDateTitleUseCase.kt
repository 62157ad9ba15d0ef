/*
 * Builds a section title for a recents date relative to today. It uses fixed strings for today and
 * yesterday, the weekday name for two to seven days back, day and month within the same year, and
 * the full date otherwise. The three formatters are built once per instance with the given locale.
 */
package com.soldetix.android.feature.recents.ui.domain.usecase

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.recents.ui.R
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

class FormatDateTitleUseCase(
    locale: Locale = Locale.getDefault(),
) {

    private val dayOfWeekFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern(DAY_OF_WEEK_PATTERN, locale)
    private val monthDayFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern(MONTH_DAY_PATTERN, locale)
    private val fullDateFormatter: DateTimeFormatter =
        DateTimeFormatter.ofPattern(FULL_DATE_PATTERN, locale)

    /**
     * today defaults to the current system date. Passing it in makes the result fixed for a given
     * pair of dates.
     */
    operator fun invoke(
        date: LocalDate,
        today: LocalDate = LocalDate.now(),
    ): TextResource = when {
        date == today -> TextResource.invoke(R.string.today)
        date == today.minusDays(1L) -> TextResource.invoke(R.string.yesterday)
        // between(date, today) is positive for past dates, so 3 days ago gives the weekday name
        // and 8 days ago falls through. One day back is already caught above, which is why the
        // range starts at 2. Future dates give a negative count and go on to the year check.
        ChronoUnit.DAYS.between(date, today) in LAST_WEEK_DAYS_RANGE -> TextResource.invoke(
            date.format(dayOfWeekFormatter),
        )
        date.year == today.year -> TextResource.invoke(date.format(monthDayFormatter))
        else -> TextResource.invoke(date.format(fullDateFormatter))
    }

    private companion object {
        val LAST_WEEK_DAYS_RANGE = 2L..7L
        const val DAY_OF_WEEK_PATTERN = "EEEE"
        const val MONTH_DAY_PATTERN = "d MMMM"
        const val FULL_DATE_PATTERN = "d MMMM yyyy"
    }
}
