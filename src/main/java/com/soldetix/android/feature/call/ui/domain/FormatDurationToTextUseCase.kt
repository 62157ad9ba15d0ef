/*
 * Turns a duration in seconds into clock-style text, leaving out the hour field when the duration
 * is under an hour.
 */
package com.soldetix.android.feature.call.ui.domain

import java.util.Locale

private const val SECONDS_IN_HOUR: Int = 3600

private const val SECONDS_IN_MINUTE: Int = 60

class FormatDurationToTextUseCase {

    operator fun invoke(duration: Int?): String {
        if (duration == null) return ""

        val hours = duration / SECONDS_IN_HOUR
        val minutes = (duration % SECONDS_IN_HOUR) / SECONDS_IN_MINUTE
        val seconds = duration % SECONDS_IN_MINUTE

        // For example, 3725 gives 1:02:05 and 125 gives 2:05, while null gives an empty string.
        return if (hours > 0) {
            String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.US, "%d:%02d", minutes, seconds)
        }
    }

}
