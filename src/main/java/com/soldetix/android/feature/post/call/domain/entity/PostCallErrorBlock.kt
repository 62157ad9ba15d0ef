/*
 * Pairs an error message that must be present with a reason that may be null.
 */
package com.soldetix.android.feature.post.call.domain.entity

data class PostCallErrorBlock(
    val message: String,
    val reason: String?,
)
