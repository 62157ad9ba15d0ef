/*
 * Holds one fixed composable lambda that shows a list row's loading form, with avatar, text and
 * icon placeholders in that order.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

internal object `ComposableSingletons$YollaListRowLoadingPlaceholderKt` {
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(-883959326, false) @Composable {
        YollaListRowLoadingPlaceholder(
            LoadingPlaceholderType.AVATAR,
            LoadingPlaceholderType.TEXT,
            LoadingPlaceholderType.ICON
        )
    } as @Composable () -> Unit
}
