/*
 * Holds the palette as plain immutable Color values. The semantic color objects in this package
 * read from it inside their @Composable getters, so changing a value here changes every semantic
 * role mapped to it.
 */
package com.soldetix.android.base.ui.compose.v2.colors

import androidx.compose.ui.graphics.Color

/**
 * Primitive color palette.
 * Raw color values — use semantic colors in composables.
 *
 * NOT @Composable.
 */
object YollaPrimitiveColors {

    // ── Brand ────────────────────────────────────────────
    val brand400: Color = Color(0xFF28BFC1)
    val brand500: Color = Color(0xFF4BCFD0)
    val brand800: Color = Color(0xFFCFF1F1)
    val brand900: Color = Color(0xFFE4F8F8)
    val brand950: Color = Color(0xFFF5FDFD)
    val brandSecondary500: Color = Color(0xFFFF8C4E)

    // ── Semantic ─────────────────────────────────────────
    val error: Color = Color(0xFFE95757)
    val alert: Color = Color(0xFFF19143)
    val alertLight: Color = Color(0xFFF39E5B)

    // ── Neutrals ─────────────────────────────────────────
    val gray0: Color = Color(0xFFFFFFFF)
    /**
     * gray0, gray200, gray700 and gray900 back the surface, border, secondary text and primary
     * text or icon roles, so edits to them reach all those roles.
     */
    val gray100: Color = Color(0xFFF5F5F5)
    val gray200: Color = Color(0xFFE8E9EB)
    val gray300: Color = Color(0xFFD1D6D9)
    val gray400: Color = Color(0xFFAFB7BC)
    val gray500: Color = Color(0xFF6F7B84)
    val gray600: Color = Color(0xFF5F717D)
    val gray700: Color = Color(0xFF4F626E)
    val gray800: Color = Color(0xFF31434F)
    val gray900: Color = Color(0xFF151F23)
    val gray1000: Color = Color(0xFF000000)
}
