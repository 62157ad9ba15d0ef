package com.soldetix.android.feature.prices.ui

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

/** Snackbar content shown by the prices screen's snackbar host. */
internal val pricesSnackbarContent: @Composable (SnackbarData) -> Unit = { snackbarData ->
    YollaSnackBar(snackbarData)
}
