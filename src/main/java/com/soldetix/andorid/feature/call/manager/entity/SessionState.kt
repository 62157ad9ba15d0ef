/*
 * Closed set of call lifecycle states, so a `when` over it must cover every case.
 */
package com.soldetix.andorid.feature.call.manager.entity

sealed interface SessionState {
    data object Idle : SessionState
    data object Dialing : SessionState
    data object Ringing : SessionState
    data object Incoming : SessionState
    data object Active : SessionState
    data class OnHold(val origin: HoldOrigin) : SessionState
    /**
     * Carries its own SIP code and reason, separate from the same fields on Session.
     */
    data class Ended(
        val isSucceed: Boolean,
        val sipCode: Int? = null,
        val sipReason: String? = null,
    ) : SessionState
}
