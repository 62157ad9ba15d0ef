/*
 * Keeps one composable that renders each SnackbarData through YollaSnackBar. It is created once
 * when the object loads and then shared by every reference.
 */
package com.soldetix.android.ui.profile.screens.name.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

object `ComposableSingletons$NameScreenKt` {

    @Suppress("UNCHECKED_CAST")
    internal var lambda_1: @Composable (SnackbarData) -> Unit = composableLambdaInstance(
        1039148164,
        false,
        @Composable { snackbar: SnackbarData ->
            YollaSnackBar(
                snackbarData = snackbar,
                modifier = Modifier.padding(bottom = 60.dp)
            )
        }
    ) as @Composable (SnackbarData) -> Unit
}
