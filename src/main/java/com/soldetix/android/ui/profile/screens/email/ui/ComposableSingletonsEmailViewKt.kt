/*
 * Provides a single no-op composable, created once when the object loads and reused wherever an
 * empty content slot is needed.
 */
package com.soldetix.android.ui.profile.screens.email.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$EmailViewKt` {

    // Empty composable content.
    @Suppress("UNCHECKED_CAST")
    internal var lambda_1: @Composable () -> Unit = composableLambdaInstance(
        1451524180,
        false,
        @Composable {}
    ) as @Composable () -> Unit
}
