/*
 * Exposes surface1 as a composable getter that returns the gray0 primitive.
 */
package com.soldetix.android.base.ui.compose.v2.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object YollaSurfaceColors {
    val surface1: Color
        @Composable get() = YollaPrimitiveColors.gray0
}
