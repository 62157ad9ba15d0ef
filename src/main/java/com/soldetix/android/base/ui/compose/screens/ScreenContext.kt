/*
 * Bundles what screen content needs: current state, the side-effect flow to collect, the snackbar
 * host state and the Android context.
 */
package com.soldetix.android.base.ui.compose.screens

import android.content.Context
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.flow.SharedFlow

data class ScreenContext<State, SideEffect>(
    val state: State,
    val sideEffectFlow: SharedFlow<SideEffect>,
    val snackBarHostState: SnackbarHostState,
    val context: Context,
)
