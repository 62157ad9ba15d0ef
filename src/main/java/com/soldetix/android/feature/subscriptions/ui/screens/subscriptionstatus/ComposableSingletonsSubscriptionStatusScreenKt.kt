/*
 * Holds five composable lambdas that render fixed preview states. Four call
 * SubscriptionStatusScreen with a different preview state and three empty callbacks; one shows
 * CancelAutoRenewalDialog with two empty callbacks. Because every callback is empty, invoking any
 * of them has no effect.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.subscriptionstatus

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/**
 * Preview lambdas for the subscription status screen states and the cancel auto-renewal dialog.
 */
@OptIn(ExperimentalMaterial3Api::class)
object `ComposableSingletons$SubscriptionStatusScreenKt` {
    /**
     * Screen with the active preview state.
     */
    internal val lambda_1: @Composable () -> Unit = {
        SubscriptionStatusScreen(
            previewActiveState,
            {},
            {},
            {},
        )
    }

    internal val lambda_2: @Composable () -> Unit = {
        SubscriptionStatusScreen(
            previewNoMinutesState,
            {},
            {},
            {},
        )
    }

    /**
     * Screen with the renewal failed preview state.
     */
    internal val lambda_3: @Composable () -> Unit = {
        SubscriptionStatusScreen(
            previewRenewalFailedState,
            {},
            {},
            {},
        )
    }

    internal val lambda_4: @Composable () -> Unit = {
        SubscriptionStatusScreen(
            previewCancelledState,
            {},
            {},
            {},
        )
    }

    /**
     * The dialog is shown by itself, outside any screen.
     */
    internal val lambda_5: @Composable () -> Unit = {
        CancelAutoRenewalDialog({}, {})
    }
}
