/*
 * Shows the entry screen's snackbar by handing the given data straight to the shared YollaSnackBar
 * component.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.abtestentry

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

@Composable
internal fun AbBaseScreenSnackbar(snackbarData: SnackbarData) {
  YollaSnackBar(snackbarData)
}
