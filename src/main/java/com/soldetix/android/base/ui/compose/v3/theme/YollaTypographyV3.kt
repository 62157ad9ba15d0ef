package com.soldetix.android.base.ui.compose.v3.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Text styles without a colour (the colour comes from the surrounding content).
 */
object YollaTypographyV3 {
    /** Semibold 16sp, line-height 24sp. */
    val TextMdSemibold = TextStyle(fontWeight = FontWeight.W600, fontSize = 16.sp, lineHeight = 24.sp)
}
