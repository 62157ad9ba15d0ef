/*
 * Defines the dark-theme primitive palette as fixed Compose colors. Its member names match the
 * light palette, so code can read the same member from whichever object fits the active theme.
 */
package com.soldetix.android.base.ui.compose.v3.colors.primitive

import androidx.compose.ui.graphics.Color

object YollaPrimitiveColorsDark {

    // Brand colors
    val brand400 = Color(0xFF28BFC1)
    val brand500 = Color(0xFF43BBBC)
    val brand800 = Color(0xFF1A4545)

    val brand900 = Color(0xFF314141)
    val brand950 = Color(0xFF303636)
    val brandSecondary500 = Color(0xFFFF9F0A)

    // Error colors
    val error = Color(0xFFE95757)
    val error900 = Color(0xFFFFE4E4)
    val error500 = Color(0xFFE95757)

    // Alert colors
    val alert = Color(0xFFF19143)
    val alertLight = Color(0xFFF39E5B)

    // Gray colors
    val gray0 = Color(0xFF000000)
    /**
     * The gray scale runs opposite to the light palette: gray0 and gray1000 here hold the values
     * that the light palette gives to gray1000 and gray0.
     */
    val gray100 = Color(0xFF1C1C1E)
    val gray200 = Color(0xFF29292E)
    val gray300 = Color(0xFF44444A)
    val gray400 = Color(0xFF5F5F63)
    val gray500 = Color(0xFF7D7D7D)
    val gray600 = Color(0xFF939393)
    val gray700 = Color(0xFFACACAC)
    val gray800 = Color(0xFFD3D3D3)
    val gray900 = Color(0xFFF5F5F7)
    val gray1000 = Color(0xFFFFFFFF)
}
