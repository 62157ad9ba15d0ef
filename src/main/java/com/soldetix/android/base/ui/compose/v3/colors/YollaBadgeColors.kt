/*
 * Gives badges a background color: the secondary brand 500 shade from the dark or light palette.
 * The getter is chosen through the composition local `LocalIsDarkTheme`.
 */
package com.soldetix.android.base.ui.compose.v3.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.soldetix.android.base.ui.compose.LocalIsDarkTheme
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsDark
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsLight

object YollaBadgeColors {
	val bg: Color
		@Composable
		get() = if (LocalIsDarkTheme.current) {
			YollaPrimitiveColorsDark.brandSecondary500
		} else {
			YollaPrimitiveColorsLight.brandSecondary500
		}
}
