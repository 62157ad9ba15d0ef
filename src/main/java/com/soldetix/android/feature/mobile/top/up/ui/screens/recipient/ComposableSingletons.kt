/*
 * Holds one snackbar-content lambda, created once with the object. It draws each SnackbarData
 * through the project's snackbar composable, so callers share one instance.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.recipient

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable

import com.soldetix.android.base.ui.compose.components.YollaSnackBar

@Suppress("ktlint:standard:class-naming")
internal object ComposableSingletons {
    @Suppress("ktlint:standard:property-naming")
    val `lambda-1`: @Composable (SnackbarData) -> Unit = { data ->
        YollaSnackBar(data = data)
    }
}
