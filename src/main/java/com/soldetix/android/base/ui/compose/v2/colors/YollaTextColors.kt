/*
 * Maps the primary and secondary text roles to gray900 and gray700; primary matches
 * YollaIconColors.primary.
 */
package com.soldetix.android.base.ui.compose.v2.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object YollaTextColors {
    val primary: Color
        @Composable get() = YollaPrimitiveColors.gray900

    val secondary: Color
        @Composable get() = YollaPrimitiveColors.gray700
}
