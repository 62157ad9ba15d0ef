/*
 * Shows the mobile top-up history screen and turns the view model's state and one-off effects into
 * UI and navigation. State is collected into `uiState` and passed field by field to
 * `TopUpHistoryView`. Effects are collected only while the lifecycle is at least STARTED, and each
 * one becomes a navigation callback or a snackbar message. User actions in the view call the view
 * model first and then, where needed, the caller's navigation callback.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.history

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpSideEffect
import com.soldetix.android.strings.R
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun TopUpHistoryScreen(
    onBackClick: () -> Unit,
    onNewTopUpClicked: () -> Unit,
    onTopUpHistoryItemClicked: (itemId: String) -> Unit,
    onNavigateToProviderSelection: (phoneNumber: String, contactName: String?) -> Unit,
    onNavigateWithPreselectedProvider: (phoneNumber: String, contactName: String?, productId: String ) -> Unit,
    model: TopUpHistoryViewModel = koinViewModel()
) {
    val uiState by model.state.collectAsState()
    val sideEffect = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // Remembered so one host survives recomposition and is shared by the effect collector and the
    // view.
    val snackBarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    // Keyed on both values, so collection restarts if the flow or the lifecycle owner changes.
    LaunchedEffect(sideEffect, lifecycleOwner) {
        // Collection stops when the screen drops below STARTED and starts again when it returns.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect { effect ->
                when (effect) {
                    is TopUpHistoryEffect.NavigateToProviderSelection -> {
                        onNavigateToProviderSelection(effect.number, effect.contactName)
                    }

                    is TopUpHistoryEffect.NavigateWithPreselectedProvider -> {
                        onNavigateWithPreselectedProvider(effect.number, effect.contactName, effect.providerId)
                    }

                    TopUpHistoryEffect.ShowLoadingError -> {
                        // `showSnackbar` suspends until the snackbar is dismissed, so later
                        // effects wait in this collector.
                        snackBarHostState.showSnackbar(context.getString(R.string.mobile_top_up_title_fail_result))
                    }

                    is BaseTopUpSideEffect.ShowErrorSnackbar -> {
                        snackBarHostState.showSnackbar(effect.message.toString(context))
                    }
                }
            }
        }
    }

    TopUpHistoryView(
        isLoading = uiState.isLoading,
        isEnabled = !uiState.isLoadingProviders,
        showNoProvidersDialog = uiState.showNoProvidersDialog,
        lastSelectedNumber = uiState.lastSelectedNumber,
        recentsList = uiState.recentsList,
        historyItems = uiState.historyItems,
        onBackClick = onBackClick,
        onNewTopUpClicked = {
            model.onNewTopUpClicked()
            onNewTopUpClicked()      // Perform navigation
        },
        onNumberClicked = { number -> model.onNumberClicked(number) },
        onTopUpHistoryItemClicked = { item ->
            model.onTopUpHistoryItemClicked(item)
            val itemId = item.id
            if (!itemId.isNullOrEmpty()) {
                // The view model is always notified of the click, but navigation is skipped when
                // the item id is null or empty.
                onTopUpHistoryItemClicked(itemId)  // Perform navigation
            }
        },
        onNoProvidersDialogDismiss = model::onNoProvidersDialogDismiss,
        snackBarHostState = snackBarHostState,
    )
}
