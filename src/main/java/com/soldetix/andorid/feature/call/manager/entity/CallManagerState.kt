/*
 * Call-manager state in one value; every field has a default, so a no-argument constructor gives
 * the empty starting state.
 */
package com.soldetix.andorid.feature.call.manager.entity

data class CallManagerState(
    val registrationState: RegistrationState = RegistrationState.None,
    val activeCall: Call? = null,
    val lastCallInfo: Call? = null,
    val audioDevice: CallAudioDevice? = null,
    val availableAudioDevices: List<CallAudioDevice> = emptyList(),
)
