package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * List row size can be:
 * - [MEDIUM_TWO_ROW] - 64 dp
 * - [SMALL_TWO_ROW] - 56 dp
 * - [ONE_ROW] - 36 dp
 */
enum class ListRowSize(val minHeight: Dp) {
    /**
     * Entries run tallest first, so ordinal 0 is the tallest row.
     */
    MEDIUM_TWO_ROW(minHeight = 64.dp),
    SMALL_TWO_ROW(minHeight = 56.dp),
    ONE_ROW(minHeight = 36.dp),
}
