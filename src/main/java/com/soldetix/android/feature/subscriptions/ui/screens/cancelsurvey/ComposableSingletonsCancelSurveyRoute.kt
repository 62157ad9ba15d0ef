/*
 * Holds one shared composable lambda that shows a snackbar by handing the SnackbarData it receives
 * straight to YollaSnackBar.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.cancelsurvey

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

/**
 * As a Kotlin object property, the lambda is built once on first access, and every caller gets
 * that same instance.
 */
object ComposableSingletonsCancelSurveyRoute {

    /**
     * Lambda-1: Composable lambda for the cancel survey route snackbar.
     */
    internal val lambda1: @Composable (SnackbarData) -> Unit = { snackbarData: SnackbarData ->
        YollaSnackBar(snackbarData = snackbarData)
    }
}
