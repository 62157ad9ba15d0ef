/*
 * Maps icon roles to primitive palette colors, picking the dark or light palette from
 * LocalIsDarkTheme on each read. Every getter is @Composable because it reads a composition local,
 * so it can only be called during composition, and its result follows a theme change on
 * recomposition.
 */
package com.soldetix.android.base.ui.compose.v3.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.soldetix.android.base.ui.compose.LocalIsDarkTheme
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsDark
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsLight

object YollaIconColors {

    val primary: Color
        @Composable
        get() =
            if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray900
            else YollaPrimitiveColorsLight.gray900

    val secondary: Color
        @Composable
        get() =
            if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray700
            else YollaPrimitiveColorsLight.gray700

    val muted: Color
        @Composable
        get() =
            if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray400
            else YollaPrimitiveColorsLight.gray400

    /**
     * Unlike most roles here, accent takes a different step per palette: brand400 in dark,
     * brand500 in light.
     */
    val accent: Color
        @Composable
        get() =
            if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.brand400
            else YollaPrimitiveColorsLight.brand500

    val brand500: Color
        @Composable
        get() =
            if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.brand500
            else YollaPrimitiveColorsLight.brand500

    /**
     * Uses opposite ends of the gray scale, gray1000 in dark and gray0 in light.
     */
    val inverted: Color
        @Composable
        get() =
            if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray1000
            else YollaPrimitiveColorsLight.gray0

    val error: Color
        @Composable
        get() =
            if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.error500
            else YollaPrimitiveColorsLight.error500

}
