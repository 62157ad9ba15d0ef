/*
 * Connects the email view to its view model: state is collected with lifecycle awareness and
 * passed to EmailView, the progress flag is mirrored into a loading host shared through a
 * composition local, and one-off side effects become navigation callbacks or an error snackbar.
 */
package com.soldetix.android.ui.profile.screens.email.ui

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
fun EmailScreen(
    onBackClick: () -> Unit,
    onEmailSentSuccessfully: () -> Unit,
    model: EmailViewModel = koinViewModel(),
) {
    val state = model.uiState.collectAsStateWithLifecycle()
    val snackbarHostState = LocalSnackbarHostState.current
    val loadingHostState = LocalLoadingHostState.current
    val context = LocalContext.current

    // Keyed on the flag, so the shared loading host is written only when visibility changes.
    LaunchedEffect(state.value.progressBarIsVisible) {
        loadingHostState.value = state.value.progressBarIsVisible
    }

    // Keyed on Unit, so this runs once while the screen is in composition; clearing on dispose
    // stops a spinner staying up after leaving mid-request.
    DisposableEffect(Unit) {
        onDispose { loadingHostState.value = false }
    }

    EmailView(
        state = state.value,
        onEmailChange = model::onEmailChange,
        onResendVerificationEmailClick = model::onResendVerificationEmailClick,
        onSaveConfirm = model::onSaveConfirm
    )

    val sideEffect = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(sideEffect, lifecycleOwner) {
        // Side effects are collected only while the lifecycle is at least STARTED; collection is
        // cancelled on stop and restarted on return.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect { sideEffect ->
                when (sideEffect) {
                    is EmailUISideEffect.NavigateBack -> {
                        onBackClick()
                    }

                    EmailUISideEffect.ShowEmailSentSuccessfully -> {
                        onEmailSentSuccessfully()
                    }

                    is EmailUISideEffect.ShowError -> {
                        // The message is turned into text with the current context just before
                        // display.
                        snackbarHostState.showErrorSnackbar(
                            message = sideEffect.message.toString(context = context)
                        )
                    }
                }
            }
        }
    }
}
