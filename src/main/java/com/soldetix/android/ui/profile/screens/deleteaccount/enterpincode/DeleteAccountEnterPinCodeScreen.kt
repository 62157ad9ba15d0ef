/*
 * Shows the PIN-entry view for account deletion, sends its input and delete clicks to the view
 * model, copies the model's updating flag into the shared loading host, and shows each error side
 * effect as an error snackbar.
 */
package com.soldetix.android.ui.profile.screens.deleteaccount.enterpincode

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import com.soldetix.android.ui.profile.screens.main.ui.LocalLoadingHostState
import com.soldetix.android.ui.profile.screens.main.ui.LocalSnackbarHostState

import org.koin.androidx.compose.koinViewModel

@Composable
fun DeleteAccountEnterPinCodeScreen(
    model: EnterPinCodeViewModel = koinViewModel()
) {
    val state = model.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current
    val loadingHostState = LocalLoadingHostState.current
    val context = LocalContext.current

    val isUpdating = state.value.isUpdating
    // Keyed on isUpdating, so the shared loading indicator is updated only when the flag flips.
    LaunchedEffect(isUpdating) { loadingHostState.value = state.value.isUpdating }
    // Clears the shared loading flag when this screen leaves composition, so the indicator doesn't
    // stay on if the screen is left mid-update.
    DisposableEffect(Unit) { onDispose { loadingHostState.value = false } }

    EnterPinCodeView(
        state = state.value,
        onValueChange = model::changeValue,
        onDeleteButtonClick = model::onDeleteButtonClick
    )

    // Side effects are only collected while the lifecycle is at least STARTED
    val lifecycleOwner = LocalLifecycleOwner.current
    // Collection restarts if the side effect flow or the lifecycle owner changes.
    LaunchedEffect(model.sideEffect, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            model.sideEffect.collect {
                // ShowError is the only subtype, and its text resource is resolved with the
                // composition's context.
                when (it) {
                    is EnterPinCodeUISideEffect.ShowError ->
                        snackbarHostState.showErrorSnackbar(message = it.message.toString(context))
                }
            }
        }
    }
}
