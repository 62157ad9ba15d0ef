/*
 * Lays out a Material 3 screen with an optional top bar, bottom bar and snackbar host, then places
 * the caller's content in a full-size box. That box is padded by the space the bars take and, when
 * asked, by system bar insets and horizontal content padding. The Scaffold's own window insets are
 * set to zero, so its padding holds only the bars' sizes and the inner box decides how insets are
 * applied. While loading, a centered spinner is drawn over the content.
 */
package com.soldetix.android.base.ui.compose.v3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.soldetix.android.base.ui.compose.applyIf
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors

@Composable
fun YollaScaffold(
    modifier: Modifier = Modifier,
    snackbarHost: (@Composable () -> Unit)? = null,
    topBar: (@Composable () -> Unit)? = null,
    bottomBar: (@Composable () -> Unit)? = null,
    ignoreContentPadding: Boolean = false,
    applyWindowInsets: Boolean = true,
    isLoading: Boolean = false,
    containerColor: Color = YollaSurfaceColors.surface0,
    contentPadding: Dp = 16.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    val layoutDirection = LocalLayoutDirection.current
    // Computed once so the bottom-bar wrapper, the consumed padding and the choice of inset
    // modifier all agree.
    val hasBottomBar = bottomBar != null
    Scaffold(
        modifier = modifier,
        topBar = topBar ?: {},
        bottomBar = { if (bottomBar != null) Box(modifier = Modifier.navigationBarsPadding()) { bottomBar() } },
        snackbarHost = snackbarHost ?: {},
        containerColor = containerColor,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { paddingValues ->
        // With a bottom bar, the bottom inset is left to the bar itself
        val consumedPadding = if (hasBottomBar) {
            // Start and end are resolved with the current layout direction because PaddingValues
            // keeps them unresolved, so right-to-left layouts keep their sides.
            PaddingValues(
                start = paddingValues.calculateStartPadding(layoutDirection),
                top = paddingValues.calculateTopPadding(),
                end = paddingValues.calculateEndPadding(layoutDirection),
                bottom = 0.dp,
            )
        } else {
            paddingValues
        }
        // Consuming the bars' padding before the inset padding stops the same space from being
        // counted twice: with a 64dp top bar over a 24dp status bar, statusBarsPadding adds
        // nothing more, while with no top bar it adds the full 24dp.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .applyIf(
                    applyWindowInsets,
                    Modifier
                        .consumeWindowInsets(consumedPadding)
                        .then(if (hasBottomBar) Modifier.statusBarsPadding() else Modifier.systemBarsPadding()),
                )
                .applyIf(!ignoreContentPadding, Modifier.padding(horizontal = contentPadding)),
        ) {
            if (isLoading) {
                // zIndex 2 keeps the spinner above the content, which is drawn later in the same
                // box and would otherwise cover it.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(2f),
                    contentAlignment = Alignment.Center,
                ) {
                    CircularProgressIndicator()
                }
            }
            // Content is still composed while loading, so it stays in place behind the spinner.
            content()
        }
    }
}
