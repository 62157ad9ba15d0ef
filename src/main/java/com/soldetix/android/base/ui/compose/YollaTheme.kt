package com.soldetix.android.base.ui.compose

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Whether the current theme is dark. Read it to pick mode-specific resources
 * that must follow the theme in use. Defaults to `false`.
 */
val LocalIsDarkTheme = staticCompositionLocalOf { false }
