/*
 * Lists the row variants, each paired with a minimum height of 64, 56 or 36 dp.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class ListRowSize(val minHeight: Dp) {
    MEDIUM_TWO_ROW(64.dp),
    SMALL_TWO_ROW(56.dp),
    ONE_ROW(36.dp),
}
