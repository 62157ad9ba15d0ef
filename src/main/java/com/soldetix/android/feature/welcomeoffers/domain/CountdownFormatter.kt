/*
 * Splits a positive seconds count into days, hours, minutes and seconds to build one countdown
 * string.
 */
package com.soldetix.android.feature.welcomeoffers.domain

object CountdownFormatter {
    private const val SECONDS_PER_DAY = 86_400L
    private const val SECONDS_PER_HOUR = 3_600L
    private const val SECONDS_PER_MINUTE = 60L

    // Always renders every component, even zero days.
    fun format(remainingSeconds: Long): String? {
        // Zero or negative input yields null rather than an all-zero countdown.
        if (remainingSeconds <= 0) return null

        val days = remainingSeconds / SECONDS_PER_DAY
        val hours = (remainingSeconds % SECONDS_PER_DAY) / SECONDS_PER_HOUR
        val minutes = (remainingSeconds % SECONDS_PER_HOUR) / SECONDS_PER_MINUTE
        val seconds = remainingSeconds % SECONDS_PER_MINUTE

        // For example, 90061 seconds renders as 1d : 1h : 1m : 1s, with no zero padding.
        return "${days}d : ${hours}h : ${minutes}m : ${seconds}s"
    }
}
