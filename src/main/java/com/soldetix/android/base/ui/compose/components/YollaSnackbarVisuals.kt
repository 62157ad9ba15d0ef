/*
 * Adds two flags, error styling and action below the message, to the standard snackbar visuals;
 * YollaSnackBar reads them after downcasting.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

data class YollaSnackbarVisuals(
    override val actionLabel: String?,
    override val duration: SnackbarDuration,
    override val message: String,
    override val withDismissAction: Boolean,
    val useErrorSnackbar: Boolean,
    val actionOnNewLine: Boolean = false,
) : SnackbarVisuals
