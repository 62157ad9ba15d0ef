/*
 * Wraps the Material 3 Scaffold so a screen gets a coloured container, optional top bar, bottom
 * bar and snackbar host, and a padded content area. A centred progress spinner can be laid over
 * that content. The scaffold's inner padding is applied first, then one uniform content padding
 * unless ignoreContentPadding is set.
 */
package com.soldetix.android.base.ui.compose.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex

/**
 * Padding is the sum of both steps: with a 56.dp top bar inset and the default 16.dp, content
 * starts 72.dp from the top.
 */
@Composable
fun YollaScaffold(
    modifier: Modifier = Modifier,
    snackbarHost: (@Composable () -> Unit)? = null,
    topBar: (@Composable () -> Unit)? = null,
    bottomBar: (@Composable () -> Unit)? = null,
    ignoreContentPadding: Boolean = false,
    isLoading: Boolean = false,
    containerColor: Color = MaterialTheme.colorScheme.background,
    contentPadding: Dp = 16.dp,
    content: @Composable () -> Unit,
) {
    // Null slots become empty lambdas because Scaffold's slot parameters are not nullable.
    Scaffold(
        modifier = modifier.background(containerColor),
        containerColor = containerColor,
        topBar = topBar ?: {},
        bottomBar = bottomBar ?: {},
        snackbarHost = snackbarHost ?: {},
        content = { scaffoldPadding ->
            Box(
                Modifier
                    .fillMaxSize()
                    .padding(scaffoldPadding)
                    .padding(
                        if (ignoreContentPadding) 0.dp else contentPadding
                    )
            ) {
                // Loading overlay drawn above the content
                if (isLoading) {
                    // zIndex(1f) draws the overlay above content() even though content() is
                    // emitted later.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .zIndex(1f),
                        contentAlignment = Alignment.Center,
                    ) {
                        CircularProgressIndicator()
                    }
                }
                // Content stays composed while loading, so its state survives behind the spinner.
                content()
            }
        },
    )
}
