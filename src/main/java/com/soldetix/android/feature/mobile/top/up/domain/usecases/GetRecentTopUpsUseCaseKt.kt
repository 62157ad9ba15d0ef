/*
 * Epoch fallback date shared by the history use cases for undated entries.
 */
package com.soldetix.android.feature.mobile.top.up.domain.usecases

import java.util.Date

internal val ZERO_DATE = Date(0L)
