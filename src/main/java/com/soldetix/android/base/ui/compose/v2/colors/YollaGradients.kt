package com.soldetix.android.base.ui.compose.v2.colors

import androidx.compose.ui.graphics.Brush

/**
 * Gradient brushes built from the primitive palette.
 */
object YollaGradients {

    val brightOrange: Brush = Brush.horizontalGradient(
        listOf(YollaPrimitiveColors.brandSecondary500, YollaPrimitiveColors.alert)
    )
}
