/*
 * Combines a call's context with a numeric rating and the ids of the chosen reasons.
 */
package com.soldetix.android.feature.post.call.domain.entity

data class PostCallFeedbackInput(
    val context: PostCallContext,
    val rating: Int,
    val selectedReasonIds: List<String>,
)
