/*
 * Wires a chat screen for one phone number to its view model. UI state is collected with lifecycle
 * awareness and passed to ChatView, whose callbacks mostly forward straight to the model. One-off
 * side effects from the model are handled only while the lifecycle is at least STARTED, either
 * scrolling the message list or showing a snackbar. The list state and snackbar host state are
 * remembered here so the effect handler and the view share them.
 */
package com.soldetix.android.sms.ui.screens.chat

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
internal fun ChatScreen(
    /** A valid phone number to which the new chat will be open */
    number: String, onBackClick: () -> Unit,
    onMessageNotDeliveredDialogFaqClick: () -> Unit,
    model: ChatViewModel = koinViewModel { parametersOf(number) },
) {
    val state by model.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val listState = rememberLazyListState()

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the flow and the lifecycle owner, so collection restarts if either changes.
    LaunchedEffect(model.sideEffect, lifecycleOwner) {
        // Side effects are only handled while the screen is at least started
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Effects are handled one at a time: both the animated scroll and showSnackbar
            // suspend, so the next effect waits until the current one finishes.
            model.sideEffect.collect {
                when (it) {
                    ChatUiSideEffect.ScrollToLastMessage -> {
                        // An empty list gives -1, which the guard skips; with 5 items this scrolls
                        // to index 4.
                        val lastIndex = listState.layoutInfo.totalItemsCount - 1

                        if (lastIndex >= 0) {
                            listState.animateScrollToItem(lastIndex)
                        }
                    }

                    is ChatUiSideEffect.Error -> snackbarHostState.showSnackbar(it.message.toString(context))
                }
            }
        }
    }

    // The FAQ callback dismisses the dialog in the model before handing off to the caller's
    // navigation.
    ChatView(
        state = state,
        listState = listState,
        snackbarHost = { SnackbarHost(snackbarHostState) },
        onBackClick = onBackClick,
        onTextChange = model::onTextChange,
        onSendClick = model::onSendClick,
        onMessageNotDeliveredDialogDismiss = model::onMessageNotDeliveredDialogDismiss,
        onMessageNotDeliveredDialogFaqClick = {
            model.onMessageNotDeliveredDialogDismiss()
            onMessageNotDeliveredDialogFaqClick()
        },
        onMessageStatusClick = model::onMessageStatusClick,
        onDeleteMessageHistoryClick = model::onDeleteMessageHistoryClick,
        onDeleteMessageHistoryConfirm = model::onDeleteMessageHistoryConfirm,
        onDeleteMessageHistoryDialogDismiss = model::onDeleteMessageHistoryDialogDismiss,
    )
}
