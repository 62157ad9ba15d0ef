package com.soldetix.android.base.ui.compose.v3.dialogs

import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.R

/**
 * Fixed sample arguments. Confirming does nothing, so this only shows the layout.
 */
private val lambda1: @Composable () -> Unit = {
    YollaInfoDialog(
        icon = R.drawable.ic_flag_sweden,
        title = "Please allow Dialio to automatically fill in your number",
        content = "This lets us automatically confirm your phone number.",
        confirmButtonText = "Continue",
        onConfirmButtonClick = {}
    )
}
