/*
 * Shows the my-data profile screen by wiring a view model to MyDataView and relaying its state and
 * one-off events to hosts shared through composition locals. The model's isUpdating flag is
 * mirrored into the shared loading host and reset on disposal. View callbacks forward to model
 * methods, except account deletion, which goes to the caller. Side effects become plain or error
 * snackbars.
 */
package com.soldetix.android.ui.profile.screens.mydata.ui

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
import org.koin.androidx.compose.koinViewModel

@Composable
fun MyDataScreen(
    model: MyDataViewModel = koinViewModel(),
    onDeleteAccountClick: () -> Unit,
) {
    val state by model.state.collectAsStateWithLifecycle()

    val snackbarHostState = LocalSnackbarHostState.current
    val loadingHostState = LocalLoadingHostState.current
    val context = LocalContext.current

    // Keyed on the flag, so it reruns only when isUpdating changes and pushes each new value into
    // the shared host.
    LaunchedEffect(state.isUpdating) {
        loadingHostState.value = state.isUpdating
    }
    // Clears the shared loading indicator when this screen leaves composition mid-request.
    DisposableEffect(Unit) { onDispose { loadingHostState.value = false } }

    MyDataView(
        onUploadLogsClick = model::onUploadLogsClick,
        onDownloadMyDataConfirm = { model.onDownloadMyData() },
        onRestrictDataProcessingConfirm = { model.onRestrictDataProcessing() },
        onDeleteAccountClick = onDeleteAccountClick,
    )

    val sideEffect = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current

    // Side effects are only collected while the screen is at least STARTED
    LaunchedEffect(key1 = sideEffect, key2 = lifecycleOwner) {
        // repeatOnLifecycle cancels this collection when the lifecycle drops below STARTED and
        // starts a fresh one when it returns.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect { sideEffect ->
                when (sideEffect) {
                    is MyDataUISideEffect.ShowMessage -> {
                        // Messages are resolved to text with the Android context before display.
                        val message = sideEffect.message.toString(context)
                        snackbarHostState.showSnackbar(message)
                    }

                    is MyDataUISideEffect.ShowError -> {
                        val message = sideEffect.message.toString(context)
                        snackbarHostState.showErrorSnackbar(message = message)
                    }
                }
            }
        }
    }
}
