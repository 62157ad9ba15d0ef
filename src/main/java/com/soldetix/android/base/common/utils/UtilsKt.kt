/*
 * Small extension helpers for lists, doubles and strings.
 */
@file:JvmName("UtilsKt")

package com.soldetix.android.base.common.utils

fun <T> List<T>.contains(condition: (T) -> Boolean): Boolean {
    return this.firstOrNull { condition(it) } != null
}

/**
 * Uses the default locale, so the decimal separator may be a comma, e.g. 3.14159 with 2 gives
 * "3,14".
 */
fun Double.roundToString(decimalPlaces: Int): String = String.format("%.${decimalPlaces}f", this)

fun String.leaveOnlyDigits() = filter { it.isDigit() }
