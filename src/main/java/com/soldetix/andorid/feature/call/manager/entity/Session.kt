/*
 * Holds one call as an immutable record of direction, state, remote party, media, health, timing
 * and SIP result; only the first four fields lack defaults.
 */
package com.soldetix.andorid.feature.call.manager.entity

data class Session(
    val id: String,
    val direction: Direction,
    val state: SessionState,
    val remote: RemoteParty,
    val media: MediaState = MediaState(),
    val health: CallHealth = CallHealth(),
    val timing: Timing = Timing(),
    val sipCode: Int? = null,
    val sipReason: String? = null,
) {
    val isIdle: Boolean get() = state is SessionState.Idle

    companion object {
        /**
         * Placeholder session whose state is Idle, so isIdle is true; all other fields take their
         * defaults.
         */
        val IDLE = Session(
            id = "",
            direction = Direction.Outgoing,
            state = SessionState.Idle,
            remote = RemoteParty("", false, CallKind.PSTN),
        )
    }
}
