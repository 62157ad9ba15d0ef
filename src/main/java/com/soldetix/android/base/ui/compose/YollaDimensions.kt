package com.soldetix.android.base.ui.compose

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shared dimension constants for the Yolla Compose UI.
 */
object YollaDimensions {
    /**
     * If these are used as layout weights, they must stay above zero.
     */
    const val WEIGHT_FULL = 1f
    const val WEIGHT_HALF = 0.5f

    /** Medium spacing around components. */
    val spacingM: Dp = 16.dp
}
