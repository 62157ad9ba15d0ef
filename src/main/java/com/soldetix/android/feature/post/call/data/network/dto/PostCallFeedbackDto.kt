/*
 * Carries feedback reasons, each an id and title; the whole list itself may be null rather than
 * empty.
 */
package com.soldetix.android.feature.post.call.data.network.dto

data class PostCallFeedbackDto(
    val reasons: List<PostCallFeedbackReasonDto>?
) {
    data class PostCallFeedbackReasonDto(
        val id: String,
        val title: String
    )
}
