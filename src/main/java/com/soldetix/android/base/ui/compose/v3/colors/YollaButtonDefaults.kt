package com.soldetix.android.base.ui.compose.v3.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.soldetix.android.base.ui.compose.LocalIsDarkTheme
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsDark
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsLight

/**
 * Default color sets for the three button styles. Every default reads LocalIsDarkTheme, so these
 * must be called from composition and follow a theme switch on recomposition.
 */
object YollaButtonDefaults {

    /**
     * A color left out keeps its theme default; passing one color leaves the others unchanged.
     * Content uses opposite ends of the gray scale: gray1000 in dark, gray0 in light.
     */
    @Composable
    fun buttonColors(
        containerColor: Color = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.brand500 else YollaPrimitiveColorsLight.brand500,
        pressedContainerColor: Color = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.brand400 else YollaPrimitiveColorsLight.brand400,
        disabledContainerColor: Color = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray300 else YollaPrimitiveColorsLight.gray300,
        contentColor: Color = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray1000 else YollaPrimitiveColorsLight.gray0,
        disabledContentColor: Color = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray100 else YollaPrimitiveColorsLight.gray100
    ) = YollaButtonColors(
        containerColor = containerColor,
        pressedContainerColor = pressedContainerColor,
        disabledContainerColor = disabledContainerColor,
        contentColor = contentColor,
        disabledContentColor = disabledContentColor
    )

    /**
     * Pressed and content use different steps per theme (brand950 against brand800, brand400
     * against brand500), not the same step from each palette.
     */
    @Composable
    fun secondaryButtonColors(
        containerColor: Color = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.brand900 else YollaPrimitiveColorsLight.brand900,
        pressedContainerColor: Color = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.brand950 else YollaPrimitiveColorsLight.brand800,
        disabledContainerColor: Color = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray300 else YollaPrimitiveColorsLight.gray300,
        contentColor: Color = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.brand400 else YollaPrimitiveColorsLight.brand500,
        disabledContentColor: Color = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray100 else YollaPrimitiveColorsLight.gray100
    ) = YollaButtonColors(
        containerColor = containerColor,
        pressedContainerColor = pressedContainerColor,
        disabledContainerColor = disabledContainerColor,
        contentColor = contentColor,
        disabledContentColor = disabledContentColor
    )

    /**
     * pressedContainerColor defaults to the containerColor argument, so overriding only the container
     * changes the content too. That default works only while containerColor is declared first.
     */
    @Composable
    fun destructiveButtonColors(
        containerColor: Color = if (LocalIsDarkTheme.current) YollaPrimitiveColorsLight.error900 else YollaPrimitiveColorsDark.error900,
        pressedContainerColor: Color = containerColor,
        disabledContainerColor: Color = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray300 else YollaPrimitiveColorsLight.gray300,
        contentColor: Color = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.error500 else YollaPrimitiveColorsLight.error500,
        disabledContentColor: Color = if (LocalIsDarkTheme.current) YollaPrimitiveColorsDark.gray100 else YollaPrimitiveColorsLight.gray100
    ) = YollaButtonColors(
        containerColor = containerColor,
        pressedContainerColor = pressedContainerColor,
        disabledContainerColor = disabledContainerColor,
        contentColor = contentColor,
        disabledContentColor = disabledContentColor
    )
}
