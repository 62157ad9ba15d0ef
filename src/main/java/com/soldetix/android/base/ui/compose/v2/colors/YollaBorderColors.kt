/*
 * Maps the border1 role to the gray200 primitive; YollaInputColors.borderPassive reuses it.
 */
package com.soldetix.android.base.ui.compose.v2.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object YollaBorderColors {

    val border1: Color
        @Composable
        get() = YollaPrimitiveColors.gray200
}
