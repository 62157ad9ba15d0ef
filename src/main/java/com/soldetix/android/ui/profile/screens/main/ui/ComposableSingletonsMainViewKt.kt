package com.soldetix.android.ui.profile.screens.main.ui

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

// Snackbar host content rendering the app's styled snackbar.
internal val lambda1: @Composable (SnackbarData) -> Unit =
    { snackbarData ->
        YollaSnackBar(snackbarData)
    }
