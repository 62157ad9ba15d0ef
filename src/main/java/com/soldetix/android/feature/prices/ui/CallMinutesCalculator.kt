package com.soldetix.android.feature.prices.ui

/** Estimates the range of call minutes an amount buys at the given per-minute rates. */
object CallMinutesCalculator {
    fun minutesBounds(
        amount: Double,
        minRate: Double?,
        maxRate: Double?,
        rateIsFixed: Boolean,
    ): IntRange? {
        // A missing, zero or negative minimum rate yields null rather than dividing by it.
        val lowestRate = minRate?.takeIf { it > 0 } ?: return null
        val highestRate =
            if (rateIsFixed) {
                lowestRate
            } else {
                maxRate?.takeIf { it > 0 } ?: lowestRate
            }
        val fromMax = (amount / highestRate).toInt()
        val fromMin = (amount / lowestRate).toInt()
        // toInt() truncates. Amount 4.0 at rates 0.15 and 0.25 gives 26 and 16, so 16..26.
        return minOf(fromMax, fromMin)..maxOf(fromMax, fromMin)
    }
}
