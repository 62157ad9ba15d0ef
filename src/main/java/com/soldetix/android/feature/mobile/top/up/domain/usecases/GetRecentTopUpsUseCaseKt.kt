package com.soldetix.android.feature.mobile.top.up.domain.usecases

import java.util.Date

internal val ZERO_DATE = Date(0L)

/**
 * Keeps digits only, e.g. "+44 (20) 79-46" becomes "442079".
 */
internal fun String.normalizeToDigits(): String = filter { it.isDigit() }
