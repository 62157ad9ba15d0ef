/*
 * Shows a call screen driven by a view model resolved through Koin. The view model's state flow
 * chooses between the call controls, a missing-microphone prompt and an empty loading state.
 * One-shot side effects are collected only while the lifecycle is at least STARTED, and EndCall is
 * forwarded to onCallEnd. On every resume, the view model receives a rationale flag that is
 * captured once, when the composable first runs.
 */
package com.soldetix.android.feature.call.ui.ui

import android.Manifest
import android.app.Activity
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.soldetix.android.feature.call.ui.ui.nomicrophonepermission.NoMicrophonePermissionView
import com.soldetix.andorid.feature.call.ui.entity.CallOrigin
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The four call arguments are handed to Koin positionally, in this order, when it builds the view
 * model.
 */
@Composable
fun CallScreen(
    phoneNumber: String,
    isA2aCall: Boolean,
    acceptOnLaunch: Boolean,
    source: CallOrigin? = null,
    model: CallViewModel = koinViewModel(
        parameters = {
            parametersOf(
                phoneNumber,
                isA2aCall,
                acceptOnLaunch,
                source,
            )
        },
    ),
    onCallEnd: () -> Unit,
) {
    val uiState by model.state.collectAsStateWithLifecycle()
    // The cast throws if the composition is not hosted by an Activity. The Activity is needed for
    // the rationale check, for finish and for moveTaskToBack.
    val context = LocalContext.current as Activity
    val lifecycleOwner = LocalLifecycleOwner.current

    // This is remembered without keys, so it keeps its first value even after the user answers a
    // permission dialog.
    val shouldShowRationale = remember {
        ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.RECORD_AUDIO)
    }

    Box(contentAlignment = Alignment.TopStart) {
        when (val screen = uiState.screen) {
            is CallUiState.Screen.Main ->
                CallView(
                    state = uiState,
                    onMuteMicrophoneClick = model::onMuteMicrophoneClick,
                    onToggleCallHold = model::onToggleCallHold,
                    onChangeAudioClick = model::onChangeAudioClick,
                    onDialpadClick = model::onDialpadClick,
                    onTerminateCallClick = model::onTerminateCallClick,
                    onSendDtmf = model::onSendDtmf,
                    onAudioDeviceSelected = model::onAudioDeviceSelected,
                )

            is CallUiState.Screen.NoMicrophonePermission ->
                NoMicrophonePermissionView(
                    screen.shouldShowRationale,
                    onPermissionRequestComplete = model::onPermissionRequestComplete,
                    onBackClick = { context.finish() },
                )

            // While loading, nothing is drawn inside the Box.
            CallUiState.Screen.Loading -> {
            }
        }
    }

    LaunchedEffect(model.sideEffect, lifecycleOwner) {
        // Collection is cancelled when the lifecycle drops below STARTED and restarts when it
        // returns.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            model.sideEffect.collect {
                when (it) {
                    CallUISideEffect.EndCall -> onCallEnd()
                }
            }
        }
    }

    // Only the call view sends the task back; the no-microphone view handles back itself.
    BackHandler(enabled = uiState.screen is CallUiState.Screen.Main) {
        // The task moves to the background while the Activity stays alive and is not finished.
        context.moveTaskToBack(true)
    }

    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    model.onResume(shouldShowRationale)
                }

                else -> Unit
            }
        }
        // Adding an observer to an already resumed lifecycle delivers ON_RESUME at once, so
        // onResume also runs on first display.
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose, or when the owner changes, stops a stale observer from
        // calling the view model.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
