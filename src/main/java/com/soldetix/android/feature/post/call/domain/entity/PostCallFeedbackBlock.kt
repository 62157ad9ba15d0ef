/*
 * Wraps a list of feedback reasons as a single value.
 */
package com.soldetix.android.feature.post.call.domain.entity

data class PostCallFeedbackBlock(
    val reasons: List<PostCallFeedbackReason>,
)
