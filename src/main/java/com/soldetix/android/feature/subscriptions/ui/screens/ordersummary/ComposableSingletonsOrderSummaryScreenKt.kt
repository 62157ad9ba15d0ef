/*
 * Holds two composable lambdas that render OrderSummaryScreen with a fixed preview state and
 * do-nothing pay, terms and privacy handlers.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.ordersummary

import androidx.compose.runtime.Composable

object `ComposableSingletons$OrderSummaryScreenKt` {

    /**
     * Uses previewWelcomeState, so the welcome variant is drawn.
     */
    internal val lambda_1: @Composable () -> Unit = {
        OrderSummaryScreen(
            state = previewWelcomeState,
            onPayClick = {
            },
            onTermsClick = {
            },
            onPrivacyClick = {
            },
        )
    }

    /**
     * Uses previewRegularState, so the regular variant is drawn.
     */
    internal val lambda_2: @Composable () -> Unit = {
        OrderSummaryScreen(
            state = previewRegularState,
            onPayClick = {
            },
            onTermsClick = {
            },
            onPrivacyClick = {
            },
        )
    }
}
