/*
 * Binds the name-editing form to its view model: state is collected with lifecycle awareness and
 * drawn by NameView, whose edits and save clicks go straight back to the model. Saving progress is
 * mirrored into a loading host shared with the parent, and one-shot events become snackbars or
 * back navigation.
 */
package com.soldetix.android.ui.profile.screens.name.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.base.ui.compose.components.showErrorSnackbar
import com.soldetix.android.ui.profile.screens.main.ui.LocalLoadingHostState
import com.soldetix.android.ui.profile.screens.main.ui.LocalSnackbarHostState
import org.koin.compose.viewmodel.koinViewModel

@Composable
internal fun NameScreen(
    onBackClick: () -> Unit,
    model: NameViewModel = koinViewModel()
) {
    val state by model.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current
    val loadingHostState = LocalLoadingHostState.current
    val context = LocalContext.current

    // Keyed on isUpdating, so the shared loading indicator follows each change of the flag, both
    // on and off.
    LaunchedEffect(state.isUpdating) { loadingHostState.value = state.isUpdating }
    // Clears the shared loading flag when this screen leaves composition, so a save still running
    // cannot leave the parent's indicator stuck on.
    DisposableEffect(Unit) { onDispose { loadingHostState.value = false } }

    NameView(
        state = state,
        onFirstNameChange = model::onFirstNameChange,
        onLastNameChange = model::onLastNameChange,
        onSaveClick = model::onSaveClick
    )

    val sideEffect = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // Side effects are only collected while the screen is at least STARTED
    LaunchedEffect(sideEffect, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect { event ->
                when (event) {
                    is NameUISideEffect.ShowError -> snackbarHostState.showErrorSnackbar(event.message.toString(context))
                    // The caller performs the actual navigation.
                    NameUISideEffect.NavigateBack -> onBackClick()
                }
            }
        }
    }
}
