/*
 * Five corner sizes, ordered largest to smallest, from 32 dp down to 8 dp.
 */
package com.soldetix.android.base.ui.compose.v3.dimensions

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class YollaCornerSize(val value: Dp) {
    L(32.dp),
    M(24.dp),
    S(16.dp),
    XS(12.dp),
    XXS(8.dp),
}
