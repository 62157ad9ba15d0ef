/*
 * Holds one shared composable lambda that shows the given snackbar data through YollaSnackBar, for
 * use as snackbar host content.
 */
package com.soldetix.android.ui.bonus.ui.screens.bonusV2

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

object `ComposableSingletons$BonusScreenV2Kt` {
    internal var lambda_1: @Composable (SnackbarData) -> Unit = { snackbarData ->
        YollaSnackBar(snackbarData)
    }
}
