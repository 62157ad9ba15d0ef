/*
 * Provides optional trailing toolbar content as a RowScope composable, null unless provided.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf

val LocalToolbarTrailingContent =
    compositionLocalOf<(@Composable RowScope.() -> Unit)?> { null }
