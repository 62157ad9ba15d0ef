package com.soldetix.android.feature.mobile.top.up.domain.usecases

/**
 * Keeps '+' wherever it appears, e.g. "+49 (30) 12-34" becomes "+49301234".
 */
private fun String.removeDecoration(): String = filter { it == '+' || it.isDigit() }
