package com.soldetix.android.feature.post.call.ui.model

import com.soldetix.android.base.common.resources.TextResource

/**
 * UI model for error state.
 */
public data class PostCallErrorUiModel(
    val message: TextResource,
    val reason: String?,
)
