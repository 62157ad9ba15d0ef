package com.soldetix.android.ui.bonus.ui.screens.bonus

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

// Snackbar content used by the bonus screen's snackbar host
internal val bonusScreenSnackbar: @Composable (SnackbarData) -> Unit = { snackbarData ->
    YollaSnackBar(snackbarData)
}
