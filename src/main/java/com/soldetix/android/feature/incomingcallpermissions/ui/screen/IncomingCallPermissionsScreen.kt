/*
 * Connects the incoming-call permissions UI to its view model and settings navigator, as a full
 * screen or as a bottom sheet. Each form collects the view model's state with lifecycle awareness,
 * calls onResumed on every resume, and opens the tapped permission's action through the navigator.
 */
package com.soldetix.android.feature.incomingcallpermissions.ui.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.soldetix.android.feature.incomingcallpermissions.ui.navigation.CallPermissionSettingsNavigator
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
fun IncomingCallPermissionsScreen(
    triggerSource: String,
    onClose: () -> Unit,
    model: IncomingCallPermissionsViewModel = koinViewModel { parametersOf(triggerSource) },
    navigator: CallPermissionSettingsNavigator = koinInject(),
) {
    val state by model.state.collectAsStateWithLifecycle()

    // The Unit key keeps recomposition from restarting the effect. It runs on every ON_RESUME,
    // including the first, and needs no pause cleanup.
    LifecycleResumeEffect(Unit) {
        model.onResumed()
        onPauseOrDispose {}
    }

    IncomingCallPermissionsView(
        state = state,
        onPermissionClick = { permission -> navigator.open(permission.action) },
        onButtonClick = onClose,
    )
}

@Composable
fun IncomingCallPermissionsBottomSheetScreen(
    triggerSource: String,
    onDismissRequest: () -> Unit,
    model: IncomingCallPermissionsViewModel = koinViewModel { parametersOf(triggerSource) },
    navigator: CallPermissionSettingsNavigator = koinInject(),
) {
    val state by model.state.collectAsStateWithLifecycle()

    LifecycleResumeEffect(Unit) {
        model.onResumed()
        onPauseOrDispose {}
    }

    // The button and a sheet dismissal both call onDismissRequest, so the caller closes the sheet
    // in either case.
    IncomingCallPermissionsBottomSheet(
        state = state,
        onPermissionClick = { permission -> navigator.open(permission.action) },
        onButtonClick = onDismissRequest,
        onDismissRequest = onDismissRequest,
    )
}
