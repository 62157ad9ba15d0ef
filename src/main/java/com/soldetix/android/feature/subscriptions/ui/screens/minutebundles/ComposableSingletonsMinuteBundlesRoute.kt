/*
 * Holds one shared snackbar content lambda, which renders each SnackbarData with YollaSnackBar.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.minutebundles

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

/**
 * Composable singletons for [MinuteBundlesRoute] snackbar host.
 */
object `ComposableSingletons$MinuteBundlesRouteKt` {
  /**
   * Because it is stored in an object property, it is created once and the same instance is
   * reused.
   */
  internal val `lambda-1`: @Composable (SnackbarData) -> Unit =
    @Composable { snackbarData: SnackbarData ->
      YollaSnackBar(snackbarData)
    }
}
