/*
 * Supplies a single shared snackbar renderer that draws each SnackbarData with YollaSnackBar,
 * padded 60dp up from the bottom edge.
 */
package com.soldetix.android.home.ui.screens.home

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

internal val snackbarContent: @Composable (SnackbarData) -> Unit =
    { YollaSnackBar(it, Modifier.padding(bottom = 60.dp)) }
