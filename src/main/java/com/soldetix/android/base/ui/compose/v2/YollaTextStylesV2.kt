package com.soldetix.android.base.ui.compose.v2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * V2 Text styles.
 * Each style = size (sp) + lineHeight (sp) + weight.
 * Color is always passed per instance.
 */
object YollaTextStylesV2 {

    // ── Page title ───────────────────────────────────────
    fun titleMAccent(color: Color) = TextStyle(
        color = color, fontSize = 22.sp, fontWeight = FontWeight(700), lineHeight = 28.sp,
    )

    // ── Body ─────────────────────────────────────────────
    fun bodyL(color: Color) = TextStyle(
        color = color, fontSize = 16.sp, lineHeight = 20.8.sp, fontWeight = FontWeight(400),
    )

}
