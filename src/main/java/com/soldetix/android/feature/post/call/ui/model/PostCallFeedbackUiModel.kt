package com.soldetix.android.feature.post.call.ui.model

/**
 * Feedback section configuration.
 */
public data class PostCallFeedbackUiModel(
    val maxRating: Int,
    val reasons: List<PostCallFeedbackReasonUiModel>,
)
