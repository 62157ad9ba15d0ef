/*
 * Shows the call-rating dialog by pairing a view model, resolved through Koin with the call's rate
 * params, with the stateless RateCallDialogImpl. The view model's state is collected as Compose
 * state and passed field by field to the implementation, while user actions go back as references
 * to view model methods. One-shot side effects travel the other way and become the caller's
 * dismiss or support callbacks.
 */
package com.soldetix.android.feature.call.ui.ui.dialogs.ratecall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import com.soldetix.andorid.feature.call.manager.entity.CallRateInputParams
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import kotlinx.coroutines.flow.collectLatest

@Composable
fun RateCallDialog(
    params: CallRateInputParams?,
    onDialogDismiss: () -> Unit,
    onGoToSupportClick: () -> Unit,
    isAnimationDisabled: Boolean = false,
    model: RateCallDialogViewModel = koinViewModel { parametersOf(params) },
) {
    val state by model.state.collectAsState()

    // Keyed on Unit, so effect collection starts once and is not restarted by recompositions.
    LaunchedEffect(Unit) {
        model.effect.collectLatest { effect ->
            when (effect) {
                RateCallDialogSideEffect.DismissDialog -> onDialogDismiss()
                RateCallDialogSideEffect.GoToSupportScreen -> onGoToSupportClick()
            }
        }
    }

    RateCallDialogImpl(
        widget = state.displayWidget,
        title = state.title,
        text = state.thanksText,
        rate = state.rate,
        feedbackList = state.feedbackEntries,
        isConfirmButtonEnabled = state.isConfirmButtonEnabled,
        confirmButtonText = state.confirmButtonText,
        dismissButtonText = state.dismissButtonText,
        isAnimationDisabled = isAnimationDisabled,
        onRateChanged = model::onRateChanged,
        onFeedbackReasonToggled = model::onFeedbackReasonToggled,
        onConfirmButtonClicked = model::onConfirmButtonClick,
        onDismissButtonClicked = model::onDismissButtonClick
    )
}
