package com.soldetix.android.feature.subscriptions.ui.screens.cancelsurvey

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Shared composable lambdas for the cancel survey screen. The two previews differ only in state;
 * all callbacks are no-ops, so interacting with a preview changes nothing.
 */
object ComposableSingletonsCancelSurveyScreen {

    /**
     * Lambda-1: Composable lambda for cancel survey screen header.
     */
    internal val lambda1: @Composable LazyItemScope.() -> Unit = { CancelSurveyHeader() }

    /**
     * Lambda-2: Composable lambda for cancel survey screen preview (Other reason).
     */
    internal val lambda2: @Composable () -> Unit = { CancelSurveyScreen(
        state = previewOtherState,
        onReasonChanged = {},
        onOtherReasonChanged = {},
        onSubmit = {}
    ) }

    /**
     * Lambda-3: Composable lambda for cancel survey screen preview (Quality reason).
     */
    internal val lambda3: @Composable () -> Unit = { CancelSurveyScreen(
        state = previewQualityState,
        onReasonChanged = {},
        onOtherReasonChanged = {},
        onSubmit = {}
    ) }
}
