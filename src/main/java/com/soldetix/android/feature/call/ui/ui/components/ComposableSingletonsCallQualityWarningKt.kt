package com.soldetix.android.feature.call.ui.ui.components

import androidx.compose.runtime.Composable

// Preview content for CallQualityWarning.
object `ComposableSingletons$CallQualityWarningKt` {
    /**
     * Recent loss of 5.2 sits at about half the 10.0 critical threshold.
     */
    internal val lambda_1: @Composable () -> Unit = {
        CallQualityWarning(
            recentLossPercent = 5.2,
            criticalLossPercent = 10.0)
    }

    /**
     * Same 10.0 threshold with low recent loss, so the two previews differ only in
     * recentLossPercent.
     */
    internal val lambda_2: @Composable () -> Unit = {
        CallQualityWarning(
            recentLossPercent = 0.8,
            criticalLossPercent = 10.0)
    }
}
