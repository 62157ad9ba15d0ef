/*
 * Provides two border colors, each chosen from the gray primitives by `LocalIsDarkTheme` during
 * composition. The dark palette uses a gray one step higher than the light one, and `border2` sits
 * one step above `border1` in both.
 */
package com.soldetix.android.base.ui.compose.v3.colors

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.soldetix.android.base.ui.compose.LocalIsDarkTheme
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsDark
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsLight

object YollaBorderColors {
	val border1: Color
		@Composable
		get() = if (LocalIsDarkTheme.current) {
			YollaPrimitiveColorsDark.gray300
		} else {
			YollaPrimitiveColorsLight.gray200
		}

	val border2: Color
		@Composable
		get() = if (LocalIsDarkTheme.current) {
			YollaPrimitiveColorsDark.gray400
		} else {
			YollaPrimitiveColorsLight.gray300
		}
}
