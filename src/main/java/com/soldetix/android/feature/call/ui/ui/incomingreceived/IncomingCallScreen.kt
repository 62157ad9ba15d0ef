/*
 * Shows the incoming call UI from the view model's state and sends accept and decline taps to the
 * model. The model's one-off side effects are collected only while the lifecycle is at least
 * STARTED. Each effect either closes the screen through the caller's callback or requests
 * RECORD_AUDIO, and the grant result goes back to the model.
 */
package com.soldetix.android.feature.call.ui.ui.incomingreceived

import android.Manifest
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun IncomingCallScreen(
    number: String,
    model: IncomingCallViewModel = koinViewModel { parametersOf(number) },
    onCallDecline: () -> Unit
) {
    val state by model.state.collectAsStateWithLifecycle()
    // The launcher is registered during composition, so it already exists when a
    // RequestMicrophonePermission side effect tries to launch it.
    val requestMicrophoneLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        model.onMicrophonePermissionRequestComplete(isGranted)
    }

    IncomingCallView(
        state = state,
        onAcceptCallClick = model::onAcceptCallClick,
        onDeclineCallClick = model::onDeclineCallClick
    )

    val sideEffectFlow = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current

    // The effect restarts if the flow or the lifecycle owner changes. repeatOnLifecycle cancels
    // collection below STARTED and restarts it when the screen returns, so side effects are not
    // handled while the screen is in the background.
    LaunchedEffect(sideEffectFlow, lifecycleOwner) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffectFlow.collect { sideEffect ->
                when (sideEffect) {
                    IncomingCallUISideEffect.CloseScreen -> {
                        onCallDecline()
                    }

                    IncomingCallUISideEffect.RequestMicrophonePermission -> requestMicrophoneLauncher.launch(Manifest.permission.RECORD_AUDIO)
                }
            }
        }
    }
}
