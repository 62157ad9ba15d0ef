package com.soldetix.android.feature.post.call.domain.entity

/**
 * One reason the user can pick when rating a call; id is sent back with the feedback.
 */
data class PostCallFeedbackReason(
    val id: String,
    val title: String,
)
