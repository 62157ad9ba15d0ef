/*
 * Builds an order-independent hash of a map by sorting "[key]=value" strings and formatting the
 * sorted list's hashCode as a decimal string.
 */
package com.soldetix.android.feature.analytics.utils

class HashCalculator {
    fun calculateHash(map: Map<String, *>): String {
        val strings = ArrayList<String>(map.size)
        for ((key, value) in map) {
            strings.add("[$key]=$value")
        }
        strings.sort()
        return "%d".format(strings.hashCode())
    }
}
