/*
 * Gives avatars a background color: the brand 500 shade from the dark or light palette. The getter
 * is composable because it reads `LocalIsDarkTheme`.
 */
package com.soldetix.android.base.ui.compose.v3.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.soldetix.android.base.ui.compose.LocalIsDarkTheme
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsDark
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsLight

object YollaAvatarColors {
	val bg: Color
		@Composable
		get() = if (LocalIsDarkTheme.current) {
			YollaPrimitiveColorsDark.brand500
		} else {
			YollaPrimitiveColorsLight.brand500
		}
}
