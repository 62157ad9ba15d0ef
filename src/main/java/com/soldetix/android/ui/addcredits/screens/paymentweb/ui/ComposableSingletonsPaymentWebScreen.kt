/*
 * Holds a shared composable lambda that renders the given SnackbarData with YollaSnackBar,
 * unchanged.
 */
package com.soldetix.android.ui.addcredits.screens.paymentweb.ui

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

val paymentWebScreenLambda1: @Composable ((SnackbarData) -> Unit) =
    { snackbarData ->
        YollaSnackBar(snackbarData)
    }
