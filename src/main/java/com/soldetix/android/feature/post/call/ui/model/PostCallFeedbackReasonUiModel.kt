package com.soldetix.android.feature.post.call.ui.model

/**
 * A feedback reason as the feedback card shows it.
 */
public data class PostCallFeedbackReasonUiModel(
    val id: String,
    val title: String,
)
