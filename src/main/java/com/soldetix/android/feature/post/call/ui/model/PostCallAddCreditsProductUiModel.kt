package com.soldetix.android.feature.post.call.ui.model

/**
 * UI model for a single add credits product option.
 */
public data class PostCallAddCreditsProductUiModel(
    val id: String,
    val title: String,
    val amount: Double,
)
