package com.soldetix.android.base.ui.compose.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the shared lambda instance, so the same object is reused wherever this content is needed.
 */
internal object `ComposableSingletons$AllowAccessToContactsKt` {
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(911208458, false) @Composable {
        // Renders the allow-access variant (not go-to-settings), with a click handler that does nothing.
        AllowAccessToContacts(
            goToSettings = false,
            onClick = {}
        )
    } as @Composable () -> Unit
}
