/*
 * Connects the cancel-survey screen to its view model. The view model is resolved through Koin
 * with the subscription id, and its state is collected with lifecycle awareness and rendered. User
 * actions go straight back to the view model as method references. One-off side effects come
 * through a separate stream, which either navigates on success or shows an error snackbar.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.cancelsurvey

import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.components.showErrorSnackbar

import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf

@Composable
fun CancelSurveyRoute(
    subscriptionId: String,
    onBackClick: () -> Unit,
    onOpenCancelSuccess: () -> Unit,
    model: CancelSurveyViewModel = koinViewModel {
        // Hands the subscription id to Koin as the view model's constructor parameter.
        parametersOf(subscriptionId)
    },
) {
    val state by model.state.collectAsStateWithLifecycle()
    // Remembered so the same snackbar host survives recomposition while effects are collected.
    val snackbarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current

    CancelSurveyScreen(
        state = state,
        onReasonClick = model::onReasonClick,
        onOtherReasonTextChange = model::onOtherReasonTextChange,
        onCancelAutoRenewalClick = model::onCancelAutoRenewalClick,
        topBar = { YollaTopBar("", onBackClick = onBackClick) },
        snackbarHost = {
            SnackbarHost(
                hostState = snackbarHostState,
                snackbar = ComposableSingletonsCancelSurveyRoute.lambda1,
            )
        },
    )

    val sideEffect = model.sideEffect
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(sideEffect, lifecycleOwner) {
        // Collection stops when the lifecycle drops below STARTED and restarts on return, so no
        // effects are handled while the screen is in the background.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            sideEffect.collect { effect ->
                when (effect) {
                    CancelSurveySideEffect.OpenCancelSuccess -> onOpenCancelSuccess()
                    is CancelSurveySideEffect.ShowError -> snackbarHostState.showErrorSnackbar(
                        effect.message.toString(context),
                    )
                }
            }
        }
    }
}
