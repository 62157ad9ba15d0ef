package com.soldetix.android.feature.subscriptions.ui.screens.subscriptionstatus

import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

/**
 * Shared composable lambda that renders a snackbar on the subscription status route.
 */
object `ComposableSingletons$SubscriptionStatusRouteKt` {
    /**
     * Draws each snackbar passed in with YollaSnackBar, using its data unchanged.
     */
    internal val lambda_1: @Composable (SnackbarData) -> Unit = {
            snackbarData: SnackbarData,
        ->
        YollaSnackBar(snackbarData)
    }
}
