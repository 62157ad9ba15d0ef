/*
 * Holds a reusable composable lambda that draws the given SnackbarData with YollaSnackBar.
 */
package com.soldetix.android.sms.ui.screens.history

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

import com.soldetix.android.base.ui.compose.components.YollaSnackBar

object `ComposableSingletons$HistoryScreenKt` {
    internal val lambda_1: @Composable (SnackbarData) -> Unit = { data ->
        YollaSnackBar(data)
    }
}
