/*
 * Cursor helpers that treat a missing column (index -1) as null or 0, plus a filter that keeps
 * only digits.
 */
package com.soldetix.android.feature.mobile.top.up.domain.usecases

import android.database.Cursor

internal fun Cursor.getStringOrNull(index: Int): String? = if (index == -1) null else getString(index)

internal fun Cursor.getLongOrZero(index: Int): Long = if (index == -1) 0L else getLong(index)

internal fun String.normalizeToDigits(): String =
    this.filterTo(StringBuilder(length)) { it.isDigit() }.toString()
