/*
 * Defines the call engine contract. Call snapshots, the available audio devices and the current
 * audio device arrive as flows, while plain commands steer the call. None of the commands takes a
 * call id. The stats ticker runs between a start call and a stop call.
 */
package com.soldetix.android.feature.call.manager.sip

import com.soldetix.andorid.feature.call.manager.entity.CallAudioDevice

import kotlinx.coroutines.flow.Flow

interface SipClient {
    val callEvents: Flow<CallSnapshot>
    val availableAudioDevices: Flow<List<CallAudioDevice>>
    val currentAudioDevice: Flow<CallAudioDevice?>

    fun place(msisdn: String, isA2aCall: Boolean)

    fun accept()

    fun terminate()

    fun hold()

    fun resume()

    fun sendDtmf(digit: Char)

    fun toggleMute()

    fun hasActiveCall(): Boolean

    fun restoreActiveCall(): CallSnapshot?

    fun switchAudioDevice(device: CallAudioDevice)

    fun startStatsTicker()

    fun stopStatsTicker()
}
