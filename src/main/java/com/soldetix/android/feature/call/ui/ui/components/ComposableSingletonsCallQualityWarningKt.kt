package com.soldetix.android.feature.call.ui.ui.components

import androidx.compose.runtime.Composable
import com.soldetix.andorid.feature.call.manager.entity.CallQuality

// Preview content for CallQualityWarning.
object `ComposableSingletons$CallQualityWarningKt` {
    /**
     * Average quality shows the warning with the average-connection icon and colour.
     */
    internal val lambda_1: @Composable () -> Unit = {
        CallQualityWarning(
            quality = CallQuality.AVERAGE)
    }

    /**
     * High quality shows nothing, so the two previews differ only in quality.
     */
    internal val lambda_2: @Composable () -> Unit = {
        CallQualityWarning(
            quality = CallQuality.HIGH)
    }
}
