/*
 * Holds one shared composable that draws nothing, built once when the object loads so callers can
 * pass a fixed no-op content slot.
 */
package com.soldetix.android.ui.profile.screens.deleteaccount.enterpincode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$EnterPinCodeViewKt` {

    // Empty composable content.
    @Suppress("UNCHECKED_CAST")
    internal var lambda_1: @Composable () -> Unit = composableLambdaInstance(
        -1412840798,
        false,
        @Composable {}
    ) as @Composable () -> Unit
}
