package com.soldetix.android.feature.post.call.domain.entity

import com.soldetix.andorid.feature.call.manager.entity.CallKind
import com.soldetix.andorid.feature.call.manager.entity.CallQuality
import com.soldetix.andorid.feature.call.manager.entity.Direction
import com.soldetix.andorid.feature.call.manager.entity.Session
import com.soldetix.andorid.feature.call.manager.entity.SessionState
import java.time.ZoneId

/**
 * Fixed scores for each CallQuality level: HIGH gives 4.0, AVERAGE 2.0, POOR 1.0.
 */
private const val QUALITY_HIGH = 4.0

private const val QUALITY_AVERAGE = 2.0

private const val QUALITY_POOR = 1.0

/**
 * Maps a [Session] to a [PostCallContext] for the post-call screen.
 *
 * Call metadata (id, remote number, call kind, direction, start time, duration,
 * connection state, quality, SIP code and reason) is taken from the session.
 * Callers supply the fields that are not stored in [Session]:
 *
 *   - [aNumber]
 *   - [homeCountryIso]
 *   - [destinationCountryIso]
 *   - [sipMessage]
 */
fun Session.toPostCallContext(
    aNumber: String? = null,
    homeCountryIso: String? = null,
    destinationCountryIso: String? = null,
    sipMessage: String? = null,
): PostCallContext {
    // A session still on hold counts as connected even when timing.wasConnected is false, so held
    // calls are never reported as unconnected.
    val wasConnected = timing.wasConnected || state is SessionState.OnHold
    return PostCallContext(
        callId = id,
        aNumber = aNumber,
        bNumber = remote.msisdn,
        callType = remote.callKind.toPostCallApiCallType(),
        direction = if (direction == Direction.Incoming) PostCallDirection.INCOMING else PostCallDirection.OUTGOING,
        // startedAt is a LocalDateTime in the system zone → convert to epoch-seconds
        connectTimeEpochSec = timing.startedAt?.atZone(ZoneId.systemDefault())?.toEpochSecond() ?: 0L,
        durationSeconds = timing.durationSec,
        callIsConnected = wasConnected,
        quality = health.qualityScore ?: health.quality?.toQualityScore(),
        uploadBandwidth = health.uploadBandwidth,
        downloadBandwidth = health.downloadBandwidth,
        sipCode = sipCode?.takeIf { it != 0 },   // 0 is treated as no SIP code
        sipReason = sipReason,
        sipMessage = sipMessage,
        homeCountryIso = homeCountryIso,
        destinationCountryIso = destinationCountryIso,
    )
}

/**
 * The when has no else branch, so a new CallKind will not compile until it maps to a
 * PostCallApiCallType.
 */
private fun CallKind.toPostCallApiCallType() = when (this) {
    CallKind.PSTN -> PostCallApiCallType.PSTN
    CallKind.A2A -> PostCallApiCallType.A2A
    CallKind.TEST -> PostCallApiCallType.TEST
}

/**
 * Used only when health.qualityScore is null; a null quality leaves avgQuality null too.
 */
private fun CallQuality.toQualityScore() = when (this) {
    CallQuality.HIGH -> QUALITY_HIGH
    CallQuality.AVERAGE -> QUALITY_AVERAGE
    CallQuality.POOR -> QUALITY_POOR
}
