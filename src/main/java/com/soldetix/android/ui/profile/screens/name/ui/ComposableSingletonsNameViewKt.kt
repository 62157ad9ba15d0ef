/*
 * Supplies a composable with an empty body, created once when the object loads so each use
 * receives the same no-op instance.
 */
package com.soldetix.android.ui.profile.screens.name.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$NameViewKt` {

    // Empty composable content.
    @Suppress("UNCHECKED_CAST")
    internal var lambda_1: @Composable () -> Unit = composableLambdaInstance(
        96030075,
        false,
        @Composable {}
    ) as @Composable () -> Unit
}
