/*
 * Holds one composable that passes each SnackbarData straight to YollaSnackBar without a modifier.
 * It is built once when the object loads and then shared.
 */
package com.soldetix.android.ui.profile.screens.notifications.ui

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

object `ComposableSingletons$NotificationsScreenKt` {

    /**
     * The suppression covers the unchecked cast to the composable function type.
     */
    @Suppress("UNCHECKED_CAST")
    internal var lambda_1: @Composable (SnackbarData) -> Unit = composableLambdaInstance(
        -1697404567,
        false,
        @Composable { snackbar: SnackbarData ->
            YollaSnackBar(snackbarData = snackbar)
        }
    ) as @Composable (SnackbarData) -> Unit
}
