/*
 * Hosts the history view by collecting the view model's UI state with lifecycle awareness and
 * passing it, with a snackbar host, into HistoryView, whose events go to the view model's
 * handlers. One-off side effects from the view model become an error snackbar or navigation
 * callbacks, and each resume of the lifecycle asks the view model to refresh.
 */
package com.soldetix.android.sms.ui.screens.history

import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.soldetix.android.base.ui.compose.OnLifecycleEvent
import com.soldetix.android.base.ui.compose.collectInLaunchedEffect
import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun HistoryScreen(
    onBackClick: () -> Unit,
    onNoHistory: () -> Unit,
    onNewMessageClick: () -> Unit,
    onGoToChat: (String) -> Unit,
    model: HistoryViewModel = koinViewModel(),
) {
    val state by model.uiState.collectAsStateWithLifecycle()
    // Remembered so the same host, and any snackbar it is showing, survives recomposition.
    val snackbarHostState = remember {
        SnackbarHostState()
    }
    val context = LocalContext.current

    // run puts the view model in scope so its handlers can be passed as function references.
    model.run {
        HistoryView(
            state = state,
            snackbarHost = {
                SnackbarHost(snackbarHostState) { data ->
                    Snackbar(snackbarData = data)
                }
            },
            onBackClick = onBackClick,
            onNewMessageClick = onNewMessageClick,
            onMessageClick = ::onMessageClick,
            onSmsUnavailableDialogDismiss = ::onSmsUnavailableDialogDismiss
        )
    }

    // Side effects are collected only while the lifecycle is at least STARTED
    model.sideEffect.collectInLaunchedEffect {
        when (it) {
            is HistoryUISideEffect.Error -> snackbarHostState.showErrorSnackbar(it.message.toString(context))
            HistoryUISideEffect.NoHistory -> onNoHistory()
            is HistoryUISideEffect.GoToChat -> onGoToChat(it.number)
        }
    }

    OnLifecycleEvent { _, event ->
        when (event) {
            // Only ON_RESUME triggers a refresh; every other lifecycle event is ignored.
            Lifecycle.Event.ON_RESUME -> model.onRefresh()
            else -> Unit
        }
    }
}
