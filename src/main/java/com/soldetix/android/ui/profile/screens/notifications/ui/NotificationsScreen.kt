/*
 * Shows the notification settings screen for one view model, which Koin provides by default. State
 * flows from the model's uiState into NotificationsView, whose email, SMS and push toggles call
 * straight back into the model. The progress flag is copied into the shared loading host, and
 * error side effects appear in the shared snackbar host.
 */
package com.soldetix.android.ui.profile.screens.notifications.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.soldetix.android.ui.profile.screens.main.ui.LocalLoadingHostState
import com.soldetix.android.ui.profile.screens.main.ui.LocalSnackbarHostState
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun NotificationsScreen(
    model: NotificationsViewModel = koinViewModel(),
) {
    // Collection pauses below STARTED, so the view keeps the last value while in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val notifySnackbar = LocalSnackbarHostState.current
    val notifyLoading = LocalLoadingHostState.current
    val context = LocalContext.current

    // Keyed on the flag, so it reruns and copies the new value on every change.
    LaunchedEffect(uiState.progressBarIsVisible) {
        notifyLoading.value = uiState.progressBarIsVisible
    }
    // Hide the shared loading host when this screen leaves composition.
    DisposableEffect(notifyLoading) {
        onDispose { notifyLoading.value = false }
    }

    NotificationsView(
        state = uiState,
        onChangeEmailNotificationsState = { model.onChangeEmailNotificationsState(it) },
        onChangeSmsNotificationsState = { model.onChangeSmsNotificationsState(it) },
        onChangePushNotificationsState = { model.onChangePushNotificationsState(it) }
    )

    // Collect one-off side effects only while the screen is at least STARTED
    val sideEffect = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(sideEffect, lifecycleOwner) {
        // Cancels the collection on STOP and starts a fresh one on the next START.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect { effect ->
                when (effect) {
                    is NotificationsUISideEffect.ShowError ->
                        notifySnackbar.showSnackbar(effect.message.toString(context))
                }
            }
        }
    }
}
