package com.soldetix.android.base.ui.compose

/**
 * Shared dimension constants for the Yolla Compose UI.
 */
object YollaDimensions {
    /**
     * If these are used as layout weights, they must stay above zero.
     */
    const val WEIGHT_FULL = 1f
    const val WEIGHT_HALF = 0.5f
}
