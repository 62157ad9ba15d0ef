/*
 * Commands for a call session; each is also a SessionInput, so it can be passed wherever a
 * SessionInput is accepted.
 */
package com.soldetix.android.feature.call.manager.session

import com.soldetix.andorid.feature.call.manager.entity.CallAudioDevice

internal sealed interface SessionCommand : SessionInput {

    data class PlaceCall(
        val number: String,
        val isA2aCall: Boolean,
    ) : SessionCommand

    /**
     * Data objects carry no payload, so each is a single shared instance.
     */
    data object Accept : SessionCommand

    data object Terminate : SessionCommand

    data object ToggleMute : SessionCommand

    data object Hold : SessionCommand

    data object Resume : SessionCommand

    data class ChangeAudioDevice(val device: CallAudioDevice) : SessionCommand

    data class SendDtmf(val char: Char) : SessionCommand
}
