/*
 * Five radius steps with the same names and dp values as YollaCornerSize, 32 down to 8.
 */
package com.soldetix.android.base.ui.compose.v3.dimensions

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class YollaRadiusSize(val value: Dp) {
    L(32.dp),
    M(24.dp),
    S(16.dp),
    XS(12.dp),
    XXS(8.dp),
}
