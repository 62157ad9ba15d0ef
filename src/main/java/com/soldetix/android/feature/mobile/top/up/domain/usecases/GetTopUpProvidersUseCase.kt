package com.soldetix.android.feature.mobile.top.up.domain.usecases

/**
 * Drops everything but digits and '+', so input with neither yields an empty string.
 */
private fun String.removeDecoration(): String = filter { it == '+' || it.isDigit() }
