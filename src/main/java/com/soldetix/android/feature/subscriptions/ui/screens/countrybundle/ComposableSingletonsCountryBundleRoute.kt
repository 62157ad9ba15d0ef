/*
 * Keeps a single composable lambda for country bundle snackbars, which passes each incoming
 * SnackbarData unchanged to YollaSnackBar for display.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.countrybundle

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

/**
 * Because the lambda sits in an object, one instance is created and then shared by every caller
 * that reads it.
 */
object ComposableSingletonsCountryBundleRoute {

    /**
     * Lambda-1: Composable lambda for the country bundle route snackbar.
     */
    internal val lambda1: @Composable (SnackbarData) -> Unit = { snackbarData: SnackbarData ->
        YollaSnackBar(snackbarData = snackbarData)
    }
}
