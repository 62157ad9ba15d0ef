package com.soldetix.android.feature.post.call.ui.model

import com.soldetix.android.base.common.resources.TextResource

/**
 * Add credits section with mobile and landline options.
 */
public data class PostCallAddCreditsUiModel(
    // Section title
    val title: TextResource,
    // Mobile and landline labels with "from" prices
    val mobileLabel: TextResource,
    val mobileFromPrice: TextResource,
    val landlineLabel: TextResource,
    val landlineFromPrice: TextResource,
    // Products available for purchasing
    val products: List<PostCallAddCreditsProductUiModel>,
    // Button label
    val addCreditsButton: TextResource,
    // Minimum mobile and landline rates
    val mobileMinRate: Double,
    val landlineMinRate: Double,
)
