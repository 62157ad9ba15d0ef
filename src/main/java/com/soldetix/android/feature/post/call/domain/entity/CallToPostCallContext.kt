/*
 * Builds the PostCallContext for post-call processing from a Call. Private helpers map the call
 * type and quality enums to API values, and the public extension takes any data the Call lacks as
 * optional parameters. The connect time reads startTime in the device's default time zone. A call
 * counts as connected if wasConnected is set or its state is InProgress or Paused.
 */
package com.soldetix.android.feature.post.call.domain.entity

import com.soldetix.andorid.feature.call.manager.entity.Call
import com.soldetix.andorid.feature.call.manager.entity.CallQuality
import java.time.ZoneId

/**
 * Scores given to each CallQuality by toQualityScore: POOR gives 1.0, AVERAGE 2.0 and HIGH 4.0, so
 * the steps are not evenly spaced.
 */
private const val QUALITY_HIGH = 4.0
private const val QUALITY_AVERAGE = 2.0
private const val QUALITY_POOR = 1.0

/**
 * Maps each CallType one to one. The when is exhaustive, so a new CallType will not compile until
 * it is mapped here.
 */
private fun Call.CallType.toPostCallApiCallType(): PostCallApiCallType = when (this) {
    Call.CallType.PSTN -> PostCallApiCallType.PSTN
    Call.CallType.A2A -> PostCallApiCallType.A2A
    Call.CallType.TEST -> PostCallApiCallType.TEST
}

/**
 * Used only when no explicit quality is passed. A null callQuality makes the quality field null.
 */
private fun CallQuality.toQualityScore(): Double = when (this) {
    CallQuality.POOR -> QUALITY_POOR
    CallQuality.AVERAGE -> QUALITY_AVERAGE
    CallQuality.HIGH -> QUALITY_HIGH
}

/**
 * Собирает [PostCallContext] из звонка. Данные, которых нет в [Call],
 * передаются параметрами.
 */
fun Call.toPostCallContext(
    aNumber: String? = null,
    homeCountryIso: String? = null,
    destinationCountryIso: String? = null,
    uploadBandwidth: Double? = null,
    downloadBandwidth: Double? = null,
    quality: Double? = null,
    sipMessage: String? = null,
): PostCallContext = PostCallContext(
    callId = id,
    aNumber = aNumber,
    bNumber = msisdn,
    callType = callType.toPostCallApiCallType(),
    direction = if (isIncoming) PostCallDirection.INCOMING else PostCallDirection.OUTGOING,
    connectTimeEpochSec = startTime.atZone(ZoneId.systemDefault()).toEpochSecond(),
    durationSeconds = duration,
    callIsConnected = wasConnected || state in setOf(Call.State.InProgress, Call.State.Paused),
    // Если quality не передан, берётся оценка по CallQuality звонка.
    quality = quality ?: callQuality?.toQualityScore(),
    uploadBandwidth = uploadBandwidth,
    downloadBandwidth = downloadBandwidth,
    // Нулевой код ошибки не передаётся.
    sipCode = errorInfo.code.takeIf { it != 0 },
    sipReason = errorInfo.reason,
    sipMessage = sipMessage,
    homeCountryIso = homeCountryIso,
    destinationCountryIso = destinationCountryIso,
)
