/*
 * Maps the passive input border to border1, so it follows YollaBorderColors changes.
 */
package com.soldetix.android.base.ui.compose.v2.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object YollaInputColors {

    val borderPassive: Color
        @Composable
        get() = YollaBorderColors.border1
}
