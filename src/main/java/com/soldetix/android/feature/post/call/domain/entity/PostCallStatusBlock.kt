/*
 * Status block whose code, amount and currency may each be null; two constants supply status code
 * strings.
 */
package com.soldetix.android.feature.post.call.domain.entity

const val POST_CALL_STATUS_CALL_ENDED = "callEnded"

const val POST_CALL_STATUS_UNAVAILABLE = "unavailable"

data class PostCallStatusBlock(
    val statusCode: String?,
    val amount: Double?,
    val currency: String?,
    val type: PostCallVisualType,
    val durationSeconds: Int
)
