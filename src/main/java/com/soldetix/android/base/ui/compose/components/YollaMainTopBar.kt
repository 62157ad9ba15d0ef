/*
 * Renders a Material 3 top app bar with a single-line title drawn in the accent title style and a
 * trailing action row. The caller's actions come first in that row, followed by any content
 * provided through LocalToolbarTrailingContent.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.preview.ComponentPreviews
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

@Composable
@OptIn(ExperimentalMaterial3Api::class)
fun YollaMainTopBar(
    title: String,
    modifier: Modifier = Modifier,
    actions: @Composable RowScope.() -> Unit = {},
) {
    // The window insets are zeroed so the bar adds no system-bar padding of its own. Both
    // container colours are set to surface0, so the bar keeps one tint whether or not content has
    // scrolled under it. When the composition local holds null, only the caller's actions are
    // shown.
    TopAppBar(
        modifier = modifier,
        windowInsets = WindowInsets(0, 0, 0, 0),
        colors = TopAppBarDefaults.topAppBarColors().copy(
            containerColor = YollaSurfaceColors.surface0,
            scrolledContainerColor = YollaSurfaceColors.surface0,
        ),
        title = { Text(
            text = title,
            style = YollaTextStyles.titleLAccent(YollaTextColors.primary),
        )},
        actions = {
            actions()
            LocalToolbarTrailingContent.current?.invoke(this)
        }
    )
}

@ComponentPreviews
@Composable
private fun Preview() {
    MainTheme {
        // Preview with only a title, so the action row stays empty.
        YollaMainTopBar(title = "Default secondary title")
    }
}
