/*
 * Keeps named series of double samples and returns truncated averages over each series' most
 * recent entries. Callers push values under string keys, read means with getAvg, and clear every
 * series with reset.
 */
package com.soldetix.android.feature.call.manager.linphone.statistics

private const val PRECISION_MULTIPLIER = 1000

class AverageCalculator {
    private val values = mutableMapOf<String, MutableList<Double>>()

    fun pushValue(name: String, value: Double) {
        values.getOrPut(name) { mutableListOf() }.add(value)
    }

    fun pushValues(vararg entries: Pair<String, Double>) {
        entries.forEach {
            pushValue(it.first, it.second)
        }
    }

    fun reset() {
        values.clear()
    }

    fun getAvg(name: String, size: Int = 0): Double {
        if (values[name] == null) return 0.0
        if (values[name]?.isEmpty() == true) return 0.0
        // A size of 0, or one above the sample count, averages the whole series. With 5 samples
        // and size 7, all 5 are used.
        val meanSize = if ((size == 0) || (size > values[name]!!.size)) values[name]!!.size else size
        val list = values[name]!!.takeLast(meanSize)
        // The mean is truncated to three decimals, not rounded. A mean of 3.83366 becomes 3833 and
        // then 3.833.
        return (list.sum() / meanSize * PRECISION_MULTIPLIER).toInt() / PRECISION_MULTIPLIER.toDouble()
    }
}
