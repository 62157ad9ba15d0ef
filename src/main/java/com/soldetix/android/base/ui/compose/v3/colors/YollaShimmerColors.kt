package com.soldetix.android.base.ui.compose.v3.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.soldetix.android.base.ui.compose.LocalIsDarkTheme

/**
 * Getters read LocalIsDarkTheme, so call them only during composition. Dark start and end match;
 * light ones differ.
 */
object YollaShimmerColors {
    val start: Color @Composable get() = if (LocalIsDarkTheme.current) Color(0xFF29292E) else Color(0xFFFBFBFB)
    val mid: Color @Composable get() = if (LocalIsDarkTheme.current) Color(0xFF44444B) else Color(0xFFEDEDED)
    val end: Color @Composable get() = if (LocalIsDarkTheme.current) Color(0xFF29292E) else Color(0xFFF4F4F4)
}
