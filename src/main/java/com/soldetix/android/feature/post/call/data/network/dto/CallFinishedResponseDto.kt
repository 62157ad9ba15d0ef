/*
 * Finished-call response with status, amount, currency, bundle flag, error and blocks; every field
 * may be null.
 */
package com.soldetix.android.feature.post.call.data.network.dto

data class CallFinishedResponseDto(
    val status: String?,
    val amount: Double?,
    val currency: String?,
    val bundle: Boolean?,
    val error: PostCallErrorDto?,
    val blocks: List<String>?,
)
