/*
 * Maps each text role to one shade of the dark or light primitive palette and holds no state, so
 * each read is one composition-local lookup and a branch.
 */
package com.soldetix.android.base.ui.compose.v3.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.soldetix.android.base.ui.compose.LocalIsDarkTheme
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsDark
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsLight

/**
 * Each role takes a primitive from the dark or light palette by LocalIsDarkTheme, so reads must
 * happen inside composition.
 */
object YollaTextColors {

    val primary: Color
        @Composable get() = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray900 else YollaPrimitiveColorsLight.gray900
    /**
     * Secondary through quaternary use different gray steps per theme: muted is gray600 in dark
     * but gray400 in light, so editing one step leaves the other theme unchanged.
     */
    val secondary: Color
        @Composable get() = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray800 else YollaPrimitiveColorsLight.gray700
    val muted: Color
        @Composable get() = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray600 else YollaPrimitiveColorsLight.gray400
    val quaternary: Color
        @Composable get() = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray300 else YollaPrimitiveColorsLight.gray200
    /**
     * Accent, accent2 and error keep the same step name in both palettes.
     */
    val accent: Color
        @Composable get() = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.brand400 else YollaPrimitiveColorsLight.brand400
    val accent2: Color
        @Composable get() = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.brandSecondary500 else YollaPrimitiveColorsLight.brandSecondary500
    /**
     * Gray1000 in dark and gray0 in light, neither matching primary's gray900.
     */
    val inverted: Color
        @Composable get() = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray1000 else YollaPrimitiveColorsLight.gray0
    val error: Color
        @Composable get() = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.error500 else YollaPrimitiveColorsLight.error500
}
