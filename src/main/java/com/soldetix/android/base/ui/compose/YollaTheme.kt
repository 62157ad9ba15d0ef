package com.soldetix.android.base.ui.compose

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors

/**
 * Whether the current theme is dark. Read it to pick mode-specific resources
 * that must follow the theme in use. Defaults to `false`.
 */
val LocalIsDarkTheme = staticCompositionLocalOf { false }

/**
 * App theme for screens and previews that name it YollaTheme; same as MainTheme.
 */
@Composable
fun YollaTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) = MainTheme(darkTheme = darkTheme, content = content)

/**
 * Theme-dependent colours read through YollaTheme.colorScheme.
 */
object YollaTheme {

    val colorScheme: YollaColorScheme = YollaColorScheme

    object YollaColorScheme {
        /** Background of grouped blocks on a screen. */
        val backgroundSecondary: Color
            @Composable get() = YollaSurfaceColors.surface1

        /** Dividers and shapes drawn on a secondary background. */
        val backgroundTertiary: Color
            @Composable get() = YollaSurfaceColors.surface0
    }
}
