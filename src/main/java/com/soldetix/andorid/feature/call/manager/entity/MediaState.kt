/*
 * Call media status: mic on by default, current route and selectable routes.
 */
package com.soldetix.andorid.feature.call.manager.entity

data class MediaState(
    val micEnabled: Boolean = true,
    val audioDevice: CallAudioDevice? = null,
    val availableDevices: List<CallAudioDevice> = emptyList(),
)
