/*
 * Binds the model's UI state to EnterPhoneView and passes text edits and the confirm action
 * straight back to the model. It mirrors the model's updating flag into the shared loading
 * indicator and reacts to one-off side effects with an error snackbar or the success callback.
 */
package com.soldetix.android.ui.profile.screens.deleteaccount.enterphone

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle

import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import com.soldetix.android.ui.profile.screens.main.ui.LocalLoadingHostState
import com.soldetix.android.ui.profile.screens.main.ui.LocalSnackbarHostState

import org.koin.compose.viewmodel.koinViewModel

@Composable
fun DeleteAccountEnterPhoneScreen(
    onEnterPhoneSuccessed: () -> Unit,
    model: EnterPhoneViewModel = koinViewModel()
) {
    val state by model.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current
    val loadingHostState = LocalLoadingHostState.current
    val context = LocalContext.current

    // Keyed on isUpdating, so this reruns only when the flag changes.
    LaunchedEffect(state.isUpdating) {
        loadingHostState.value = state.isUpdating
    }

    DisposableEffect(Unit) {
        // Clears the shared indicator when the screen leaves composition, so leaving mid-update
        // does not leave it showing.
        onDispose {
            loadingHostState.value = false
        }
    }

    EnterPhoneView(
        state,
        onValueChange = { text -> model.changeValue(text) },
        onRequestDeleteAccountConfirm = {
            model.onRequestDeleteAccount()
        }
    )

    val sideEffect = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(sideEffect, lifecycleOwner) {
        // Collects only while the screen is at least STARTED, pausing when it stops and resuming
        // on return.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect { effect ->
                when (effect) {
                    is EnterPhoneUISideEffect.ShowError -> {
                        // The message is turned into text with the current context.
                        snackbarHostState.showErrorSnackbar(effect.message.toString(context))
                    }

                    is EnterPhoneUISideEffect.SuccessedRequestedDeleteAccount ->
                        onEnterPhoneSuccessed()
                }
            }
        }
    }
}
