/*
 * Started-call request body; as in the finished-call body, only type and direction are non-null.
 */
package com.soldetix.android.feature.post.call.data.network.dto

data class CallStartedBody(
    val id: String?,
    val aNumber: String?,
    val bNumber: String?,
    val type: String,
    val connectTime: Long?,
    val direction: String,
)
