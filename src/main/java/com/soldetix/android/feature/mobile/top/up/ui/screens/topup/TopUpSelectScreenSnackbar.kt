/*
 * Renders a snackbar by passing the given SnackbarData unchanged to YollaSnackBar, with no styling
 * or behavior of its own.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

import com.soldetix.android.base.ui.compose.components.YollaSnackBar

@Composable
internal fun TopUpSelectScreenSnackbar(snackbarData: SnackbarData) {
    YollaSnackBar(snackbarData = snackbarData)
}
