package com.soldetix.android.feature.post.call.ui.model

import com.soldetix.android.base.common.resources.TextResource

/**
 * Mobile top-up bundle option.
 */
public data class PostCallMobileTopUpBundleUiModel(
    val sku: String,
    val title: String,
    val price: String,
    val subtitle: TextResource,
    val badge: String?,
    val description: String,
)
