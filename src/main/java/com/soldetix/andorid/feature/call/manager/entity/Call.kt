/*
 * Immutable snapshot of one call, holding its state, direction, microphone flag, timing, phone
 * number and error details, with nested enums for the call's lifecycle state and its type.
 */
package com.soldetix.andorid.feature.call.manager.entity

import java.time.LocalDateTime

data class Call(
    val id: String,
    val state: State,
    val isIncoming: Boolean,
    val callQuality: CallQuality?,
    val microphoneIsEnabled: Boolean,
    val duration: Int,
    val debugInfo: String,
    val msisdn: String,
    val callType: CallType,
    val errorInfo: ErrorInfo,
    val isSip: Boolean,
    val startTime: LocalDateTime,
    val wasConnected: Boolean = false,

    ) {
    enum class State {
        Idle,
        IncomingReceived,
        Other,
        Connecting,
        Connected,
        InProgress,
        Paused,
        End,
        Error
    }

    enum class CallType {
        TEST, A2A, PSTN
    }

    /**
     * Pairs a numeric error code with a reason text that may be null.
     */
    data class ErrorInfo(val code: Int, val reason: String?)

}
