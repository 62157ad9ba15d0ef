/*
 * Describes one call for after-call handling: its id and both party numbers, type, direction,
 * connect time and duration, whether it connected, quality and bandwidth figures, SIP code, reason
 * and message, and home and destination country codes; nullable fields may simply be unknown.
 */
package com.soldetix.android.feature.post.call.domain.entity

/**
 * Being a data class, instances with equal fields compare equal, and copy() gives altered
 * variants.
 */
data class PostCallContext(
    val callId: String?,
    val aNumber: String?,
    val bNumber: String?,
    val callType: PostCallApiCallType,
    val direction: PostCallDirection,
    val connectTimeEpochSec: Long?,
    val durationSeconds: Int,
    val callIsConnected: Boolean,
    val quality: Double?,
    val uploadBandwidth: Double?,
    val downloadBandwidth: Double?,
    val sipCode: Int?,
    val sipReason: String?,
    val sipMessage: String?,
    val homeCountryIso: String?,
    val destinationCountryIso: String?,
)
