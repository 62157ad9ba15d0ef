/*
 * Converts between the app's CallAudioDevice, the local SpeakerType and Linphone's AudioDevice
 * types. SpeakerType and CallAudioDevice match one to one in both directions, while Linphone
 * devices map only partly.
 */
package com.soldetix.android.feature.call.manager.linphone.audio

import com.soldetix.andorid.feature.call.manager.entity.CallAudioDevice
import org.linphone.core.AudioDevice

internal fun SpeakerType.toCallAudioDevice(): CallAudioDevice = when (this) {
    SpeakerType.BLUETOOTH -> CallAudioDevice.BLUETOOTH
    SpeakerType.HEADSET -> CallAudioDevice.HEADSET
    SpeakerType.SPEAKER -> CallAudioDevice.SPEAKER
    SpeakerType.PHONE -> CallAudioDevice.PHONE
}

internal fun CallAudioDevice.toSpeakerType(): SpeakerType = when (this) {
    CallAudioDevice.BLUETOOTH -> SpeakerType.BLUETOOTH
    CallAudioDevice.HEADSET -> SpeakerType.HEADSET
    CallAudioDevice.SPEAKER -> SpeakerType.SPEAKER
    CallAudioDevice.PHONE -> SpeakerType.PHONE
}

/**
 * Only devices that can play sound are mapped. Speaker, earpiece, wired and Bluetooth types get a
 * SpeakerType, and any other type or a record-only device gives null, so callers skip it.
 */
internal fun AudioDevice.toSpeakerType(): SpeakerType? {
    if (!hasCapability(AudioDevice.Capabilities.CapabilityPlay)) return null
    return when (this.type) {
        AudioDevice.Type.Speaker -> SpeakerType.SPEAKER
        AudioDevice.Type.Earpiece -> SpeakerType.PHONE
        // Both wired kinds collapse to HEADSET. toLinphoneType gives back Headset, and routeToDevice
        // takes Headphones when no Headset is present.
        AudioDevice.Type.Headset,
        AudioDevice.Type.Headphones -> SpeakerType.HEADSET
        AudioDevice.Type.Bluetooth -> SpeakerType.BLUETOOTH
        else -> null
    }
}

/**
 * This is the reverse of the mapping above, with PHONE going to Earpiece. Because both wired kinds
 * merge into HEADSET, the reverse can yield only Headset.
 */
internal fun SpeakerType.toLinphoneType(): AudioDevice.Type = when (this) {
    SpeakerType.BLUETOOTH -> AudioDevice.Type.Bluetooth
    SpeakerType.HEADSET -> AudioDevice.Type.Headset
    SpeakerType.SPEAKER -> AudioDevice.Type.Speaker
    SpeakerType.PHONE -> AudioDevice.Type.Earpiece
}
