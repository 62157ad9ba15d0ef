/*
 * Wraps a ringing self-managed VoIP call for the system telecom service and turns its answer,
 * reject and disconnect events into two callbacks. Answering ends the telecom connection locally
 * and then invokes the answer callback, without ever invoking the reject callback. Reject always
 * invokes the reject callback, and disconnect does so only while the flag is still set.
 * completeDisconnect returns early once the state is disconnected, so overlapping paths never
 * disconnect or destroy the connection twice.
 */
package com.soldetix.android.feature.call.manager.telecom

import android.telecom.Connection
import android.telecom.DisconnectCause

class IncomingCallConnection(
    private val onAnswerCall: () -> Unit,
    private val onRejectCall: () -> Unit,
) : Connection() {
    init {
        connectionProperties = PROPERTY_SELF_MANAGED
        audioModeIsVoip = true
    }

    /**
     * Answer and release clear this flag, so a later onDisconnect leaves the SIP call running.
     */
    private var shouldTerminateSipOnDisconnect: Boolean = true

    override fun onAnswer() {
        shouldTerminateSipOnDisconnect = false
        completeDisconnect(DisconnectCause.LOCAL)
        onAnswerCall()
    }

    override fun onAnswer(videoState: Int) {
        onAnswer()
    }

    override fun onReject() {
        onRejectCall()
        completeDisconnect(DisconnectCause.REJECTED)
    }

    override fun onDisconnect() {
        if (shouldTerminateSipOnDisconnect) {
            onRejectCall()
        }
        completeDisconnect(DisconnectCause.LOCAL)
    }

    fun releaseWithoutTerminatingSip() {
        shouldTerminateSipOnDisconnect = false
        completeDisconnect(DisconnectCause.LOCAL)
    }

    fun completeDisconnect(cause: Int) {
        if (state == STATE_DISCONNECTED) return
        setDisconnected(DisconnectCause(cause))
        destroy()
    }
}
