package com.soldetix.android.base.ui.compose.v3.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.soldetix.android.base.ui.compose.LocalIsDarkTheme
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsDark
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsLight

/**
 * Every getter reads LocalIsDarkTheme, so each value is picked again on each composition and never
 * cached.
 */
object YollaSurfaceColors {

    val surface1: Color
        @Composable get() = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray200 else YollaPrimitiveColorsLight.gray0
    val surface0: Color
        @Composable get() = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray100 else YollaPrimitiveColorsLight.gray100

    // 0x4D000000 = 30% black overlay, the same in both themes.
    val scrim: Color @Composable get() = Color(0x4D000000)

    val errorMuted: Color
        @Composable get() = if (LocalIsDarkTheme.current) YollaPrimitiveColorsLight.error900 else YollaPrimitiveColorsDark.error900

    /**
     * call0 to call2 ignore the theme and return the same color in both palettes.
     */
    val call0: Color @Composable get() = Color(0xFF31434F)
    val call1: Color @Composable get() = Color(0xFF3C5261)
    val call2: Color @Composable get() = Color(0xFF45667D)
}
