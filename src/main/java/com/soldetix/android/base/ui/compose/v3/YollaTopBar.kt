/*
 * Draws a Material 3 top app bar in the V3 colors and type styles. The title slot either shows the
 * title in the bold medium title style and primary text color, or passes the title string to a
 * caller-supplied composable. The navigation slot shows an auto-mirrored back arrow only when
 * there is no custom title and the back callback is non-null. Actions, height and insets pass
 * through unchanged, and only the container color of the default bar colors is overridden.
 */
package com.soldetix.android.base.ui.compose.v3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

/**
 * onBackClick has no default, so every caller must pass it; null means no back button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun YollaTopBar(
    modifier: Modifier = Modifier,
    title: String = "",
    customTitle: @Composable ((String) -> Unit)? = null,
    onBackClick: (() -> Unit)?,
    actions: @Composable RowScope.() -> Unit = { },
    containerColor: Color = YollaSurfaceColors.surface1,
    expandedHeight: Dp = TopAppBarDefaults.TopAppBarExpandedHeight,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets
) {
    TopAppBar(
        title = {
            if (customTitle != null) {
                // The custom composable receives the title string, so title still matters when
                // customTitle is set.
                customTitle(title)
            } else {
                Text(
                    text = title,
                    style = YollaTextStyles.titleMAccent(YollaTextColors.primary)
                )
            }
        },
        modifier = modifier,
        navigationIcon = {
            // A custom title replaces the back button
            if (customTitle != null) return@TopAppBar
            if (onBackClick != null) IconButton(onBackClick) {
                // The auto-mirrored arrow flips in right-to-left layouts; contentDescription is
                // the label that accessibility services read.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "بازگشت",
                    tint = YollaTextColors.primary
                )
            }
        },
        actions = actions,
        expandedHeight = expandedHeight,
        windowInsets = windowInsets,
        colors = TopAppBarDefaults.topAppBarColors().copy(
            containerColor = containerColor
        )
    )
}

@Preview
@Composable
private fun TopBarPreview() {
    MainTheme {
        Column {
            YollaTopBar(title = "خانه", onBackClick = null)
            // Any non-null callback, even an empty one, makes the back arrow appear.
            YollaTopBar(title = "اطلاعات حساب", onBackClick = {})
        }
    }
}
