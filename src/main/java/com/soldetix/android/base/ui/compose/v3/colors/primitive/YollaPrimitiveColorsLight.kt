/*
 * Defines the light-theme primitive palette with the same member names as the dark palette.
 * brand400, error, error500, alert and alertLight hold identical values in both objects.
 */
package com.soldetix.android.base.ui.compose.v3.colors.primitive

import androidx.compose.ui.graphics.Color

object YollaPrimitiveColorsLight {

    // Brand colors
    val brand400 = Color(0xFF28BFC1)
    val brand500 = Color(0xFF4BCFD0)
    val brand800 = Color(0xFFCFF1F1)

    val brand900 = Color(0xFFE4F8F8)
    val brand950 = Color(0xFFF5FDFD)
    val brandSecondary500 = Color(0xFFFF8C4E)

    // Error colors
    val error = Color(0xFFE95757)
    /**
     * error and error500 share one value in both palettes, while error900 differs from the dark
     * palette's error900.
     */
    val error900 = Color(0xFF4D3535)
    val error500 = Color(0xFFE95757)

    // Alert colors
    val alert = Color(0xFFF19143)
    val alertLight = Color(0xFFF39E5B)

    // Gray colors
    val gray0 = Color(0xFFFFFFFF)
    val gray100 = Color(0xFFF5F5F5)
    val gray200 = Color(0xFFE8E9EB)
    val gray300 = Color(0xFFD1D6D9)
    val gray400 = Color(0xFFAFB7BC)
    val gray500 = Color(0xFF6F7B84)
    val gray600 = Color(0xFF5F717D)
    val gray700 = Color(0xFF4F626E)
    val gray800 = Color(0xFF31434F)
    val gray900 = Color(0xFF151F23)
    val gray1000 = Color(0xFF000000)
}
