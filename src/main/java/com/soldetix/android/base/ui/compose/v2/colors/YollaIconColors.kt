/*
 * Maps the primary icon role to gray900, the same primitive as primary text.
 */
package com.soldetix.android.base.ui.compose.v2.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object YollaIconColors {

    val primary: Color
        @Composable
        get() = YollaPrimitiveColors.gray900
}
