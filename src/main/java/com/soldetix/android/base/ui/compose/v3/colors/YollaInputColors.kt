/*
 * Maps input-field roles to colors, choosing the dark or light palette from LocalIsDarkTheme
 * inside @Composable getters, so each must be read during composition. Two roles delegate to
 * YollaSurfaceColors and YollaBorderColors instead of reading the palettes directly.
 */
package com.soldetix.android.base.ui.compose.v3.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.soldetix.android.base.ui.compose.LocalIsDarkTheme
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsDark
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsLight

object YollaInputColors {

    val bg: Color
        @Composable
        get() =
            if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray200
            else YollaPrimitiveColorsLight.gray0

    /**
     * The light locked background comes from YollaSurfaceColors.surface0 rather than a light
     * primitive.
     */
    val bgLocked: Color
        @Composable
        get() =
            if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray300
            else YollaSurfaceColors.surface0

    /**
     * Has no theme check of its own and returns whatever YollaBorderColors.border1 gives.
     */
    val borderPassive: Color
        @Composable
        get() = YollaBorderColors.border1

    val borderError: Color
        @Composable
        get() =
            if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.error
            else YollaPrimitiveColorsLight.error

    val borderActive: Color
        @Composable
        get() =
            if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.brand500
            else YollaPrimitiveColorsLight.brand500
}
