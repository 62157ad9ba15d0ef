/*
 * Shows the call settings view, feeding it the view model's settings and sending its setting
 * actions back to that model. It also owns a snackbar host, which it passes to the view's banner
 * slot. After the first-start flag is reset, the host shows a short confirmation.
 */
package com.soldetix.android.mvvm.modules.callsettings.presentation

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.soldetix.android.base.ui.compose.components.showSnackbar
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@Composable
fun CallSettingsScreen(
    onBackClick: () -> Unit,
    model: CallSettingsViewModel = koinViewModel(),
) {
    // Collects only while the lifecycle is at least started, so each refresh in the view model
    // recomposes the view.
    val state by model.state.collectAsStateWithLifecycle()
    // Remembered so the host and its queued messages outlive recomposition.
    val snackbarHostState = remember { SnackbarHostState() }
    val coroutineScope = rememberCoroutineScope()

    CallSettingsView(
        settings = state.settings,
        onAction = model::onAction,
        onBackClick = onBackClick,
        onResetFirstStartClick = {
            model.onResetFirstStartClick()
            coroutineScope.launch {
                // Launched after the reset call returns, so the message follows the flag change.
                snackbarHostState.showSnackbar("First start flag reset", false)
            }
        },
        banner = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = { data -> Snackbar(data) },
            )
        },
    )
}
