/*
 * Renders TopBlock three times with the same contact details, changing only the mute and hold
 * flags so each state can be viewed on its own.
 */
package com.soldetix.android.feature.call.ui.ui.components

import androidx.compose.runtime.Composable

// Preview content for TopBlock in its normal, muted and held states.
object `ComposableSingletons$TopBlockKt` {
    /**
     * Baseline: neither muted nor held.
     */
    internal val lambda_1: @Composable () -> Unit = {
        TopBlock(
            isMuted = false,
            isHeld = false,
            status = "",
            name = "Name Surname",
            phone = "+234 12345678",
            null)
    }

    /**
     * Only isMuted differs from the baseline.
     */
    internal val lambda_2: @Composable () -> Unit = {
        TopBlock(
            isMuted = true,
            isHeld = false,
            status = "",
            name = "Name Surname",
            phone = "+234 12345678",
            null)
    }

    /**
     * Only isHeld differs; no lambda sets both flags at once.
     */
    internal val lambda_3: @Composable () -> Unit = {
        TopBlock(
            isMuted = false,
            isHeld = true,
            status = "",
            name = "Name Surname",
            phone = "+234 12345678",
            null)
    }
}
