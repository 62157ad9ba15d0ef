/*
 * Renders the phone-number profile screen by passing the view model's UI state to PhoneView and
 * sending its delete and change callbacks back to the model, while the add-number click goes up to
 * the caller. The model's loading flag is copied into a loading host shared through a composition
 * local. Error side effects become snackbars, and they are collected only while the lifecycle is
 * at least STARTED.
 */
package com.soldetix.android.ui.profile.screens.phone.main

import androidx.compose.material3.SnackbarHostState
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
internal fun PhoneScreen(
    onAddNewNumberClick: () -> Unit,
    model: PhoneViewModel = koinViewModel(),
) {
    val uiModel by model.uiState.collectAsStateWithLifecycle()
    val snackbarHostState: SnackbarHostState = LocalSnackbarHostState.current
    val loadingHostState = LocalLoadingHostState.current
    val context = LocalContext.current

    // Keyed on isLoading, so the shared indicator is updated each time the model's flag flips.
    LaunchedEffect(uiModel.isLoading) {
        loadingHostState.value = uiModel.isLoading
    }
    // Clears the shared loading indicator when this screen leaves composition mid-request.
    DisposableEffect(Unit) { onDispose { loadingHostState.value = false } }

    PhoneView(
        state = uiModel,
        onAddNewNumberClick = onAddNewNumberClick,
        onDeletePhoneNumber = { model.onDeletePhoneNumber(it) },
        onDeletePhoneNumberConfirmed = { model.onDeletePhoneNumberConfirmed(it) },
        onDeletePhoneNumberCanceled = model::onDeletePhoneNumberCanceled,
        onChangePhoneNumber = model::onChangePhoneNumber,
        onChangePhoneNumberConfirmed = { model.onChangePhoneNumberConfirmed(it) },
        onChangePhoneNumberCanceled = model::onChangePhoneNumberCanceled,
    )

    val sideEffect = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the flow and the owner, so collection restarts if either changes; repeatOnLifecycle
    // stops collecting when the lifecycle drops below STARTED and starts again when it returns.
    LaunchedEffect(sideEffect, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect { effect ->
                when (effect) {
                    is PhoneUISideEffect.ShowError -> {
                        // The TextResource is resolved against the current Context only here, at
                        // display time.
                        snackbarHostState.showErrorSnackbar(effect.message.toString(context))
                    }
                }
            }
        }
    }
}
