/*
 * Request body for a finished call, carrying numbers, duration, quality, bandwidth, connect time
 * and SIP result; only type and direction are non-null.
 */
package com.soldetix.android.feature.post.call.data.network.dto

data class CallFinishedBody(
    val id: String?,
    val aNumber: String?,
    val bNumber: String?,
    val duration: Int?,
    val quality: Double?,
    val type: String,
    val uploadBandwidth: Double?,
    val downloadBandwidth: Double?,
    val connectTime: Long?,
    val direction: String,
    val sipCode: Int?,
    val sipReason: String?,
    val sipMessage: String?,
)
