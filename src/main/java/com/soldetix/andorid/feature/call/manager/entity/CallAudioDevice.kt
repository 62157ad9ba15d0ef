/*
 * Audio routes a call can use, as passed to changeAudioDevice.
 */
package com.soldetix.andorid.feature.call.manager.entity

enum class CallAudioDevice {
    BLUETOOTH, HEADSET, SPEAKER, PHONE
}
