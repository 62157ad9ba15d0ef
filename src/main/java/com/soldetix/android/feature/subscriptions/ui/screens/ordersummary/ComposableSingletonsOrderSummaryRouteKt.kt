/*
 * Holds composable lambdas as object fields, so each is built once and reused on every call site
 * that takes it.
 */
package com.soldetix.android.feature.subscriptions.ui.screens.ordersummary

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.components.YollaSnackBar

object `ComposableSingletons$OrderSummaryRouteKt` {

    /**
     * Shows the snackbar data through YollaSnackBar; lambda_3 does exactly the same.
     */
    internal val lambda_1: @Composable (SnackbarData) -> Unit = { snackbarData: SnackbarData ->
        YollaSnackBar(snackbarData)
    }

    // Empty scaffold content.
    internal val lambda_2: @Composable BoxScope.() -> Unit = {
    }

    internal val lambda_3: @Composable (SnackbarData) -> Unit = { snackbarData: SnackbarData ->
        YollaSnackBar(snackbarData)
    }
}
