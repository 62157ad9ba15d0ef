/*
 * Keeps one composable that renders any SnackbarData through YollaSnackBar with default styling.
 * It is built once when the object loads and then shared by every reference.
 */
package com.soldetix.android.ui.profile.screens.deleteaccount.enterpincode

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

object `ComposableSingletons$DeleteAccountEnterPinCodeScreenKt` {

    /**
     * The cast to a generic composable function type is unchecked, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    internal var lambda_1: @Composable (SnackbarData) -> Unit = composableLambdaInstance(
        -792336443,
        false,
        @Composable { snackbar: SnackbarData ->
            YollaSnackBar(snackbarData = snackbar)
        }
    ) as @Composable (SnackbarData) -> Unit
}
