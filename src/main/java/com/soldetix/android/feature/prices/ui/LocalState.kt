package com.soldetix.android.feature.prices.ui

/**
 * Represents the local state of a prices screen.
 */
internal data class LocalState(
    val selectedProductId: String? = null,
    val isLoading: Boolean = true,
)
