/*
 * Lists the phases a call can be in, including both hold states and failure.
 */
package com.soldetix.android.feature.call.manager.sip

enum class CallPhase {
    Dialing,
    Ringing,
    IncomingReceived,
    Connected,
    Paused,
    PausedByRemote,
    Ended,
    Error,
}
