/*
 * Carries an error from the network layer: a required message plus an optional reason.
 */
package com.soldetix.android.feature.post.call.data.network.dto

data class PostCallErrorDto(
    val message: String,
    val reason: String?
)
