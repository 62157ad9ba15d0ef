/*
 * Holds one composable lambda that shows a snackbar's data through YollaSnackBar, kept as a single
 * shared instance.
 */
package com.soldetix.android.sms.ui.screens.chat

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

object `ComposableSingletons$ChatScreenKt` {
    internal val lambda_1: @Composable (SnackbarData) -> Unit = { YollaSnackBar(it) }
}
