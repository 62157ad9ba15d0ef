/*
 * Carries an immutable picture of one call at a moment. It holds the phase, direction, microphone
 * state and error details. Quality and bandwidth figures are optional, and the three numeric
 * metrics default to null. Timing is the start in epoch seconds, which may be absent, plus the
 * duration in seconds.
 */
package com.soldetix.android.feature.call.manager.sip

import com.soldetix.andorid.feature.call.manager.entity.CallQuality

data class CallSnapshot(
    val id: String,
    val phase: CallPhase,
    val msisdn: String,
    val isIncoming: Boolean,
    val isA2aCall: Boolean,
    val micEnabled: Boolean,
    val quality: CallQuality?,
    val qualityScore: Double? = null,
    val uploadBandwidth: Double? = null,
    val downloadBandwidth: Double? = null,
    val errorCode: Int,
    val errorReason: String?,
    val startEpochSec: Long?,
    val durationSec: Int,
)
