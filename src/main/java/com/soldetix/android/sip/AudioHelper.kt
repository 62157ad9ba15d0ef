/*
 * Routes the current Linphone call's audio between a Bluetooth headset, a wired headset, the
 * earpiece and the loudspeaker, and reports output changes. init must run first, because every
 * routine reads the lateinit core for its device list or current call. Call events (new call,
 * device list update, device change) and the user's toggle come in through the public methods. For
 * headsets, output and input devices are paired by name and type into a HeadsetDevice of ids, and
 * both are then set on the call. A changed output device is mapped to a SpeakerType and passed to
 * speakerChangeListener.
 */
package com.soldetix.android.sip

import org.linphone.core.AudioDevice
import org.linphone.core.AudioDevice.Capabilities
import org.linphone.core.AudioDevice.Type
import org.linphone.core.Core

class AudioHelper {

    /**
     * Any method other than init throws UninitializedPropertyAccessException if it runs before
     * init.
     */
    private lateinit var core: Core

    /**
     * Gets the SpeakerType of each play-only device passed to onAudioDeviceChanged. While this is
     * null, changes are only logged.
     */
    var speakerChangeListener: SpeakerChangeListener? = null

    fun init(core: Core) {
        this.core = core
    }

    /**
     * Chooses the first route for a call: Bluetooth headset, else wired headset, else earpiece and
     * microphone. Nothing changes if the core has no current call.
     */
    fun onNewCall() {
        logd("onNewCall")
        if (isBluetoothHeadsetAvailable()) {
            routeToHeadsetDevice(getBluetoothHeadset())
        } else if (isHeadsetAvailable()) {
            routeToHeadsetDevice(getHeadset())
        } else {
            routeToPhone()
        }
    }

    /**
     * Cycles the output. Earpiece goes to speaker. Speaker goes to Bluetooth, else wired headset,
     * else earpiece. Wired headset goes to earpiece. Bluetooth goes to wired headset, else
     * earpiece. A null type leaves the routing alone.
     */
    fun toggleToNextOutput() {
        when (getCurrentSpeakerType()) {
            SpeakerType.PHONE -> routeToSpeaker()
            SpeakerType.SPEAKER -> {
                if (isBluetoothHeadsetAvailable()) {
                    routeToHeadsetDevice(getBluetoothHeadset())
                } else if (isHeadsetAvailable()) {
                    routeToHeadsetDevice(getHeadset())
                } else {
                    routeToPhone()
                }
            }
            SpeakerType.HEADSET -> {
                routeToPhone()
            }
            SpeakerType.BLUETOOTH -> {
                if (isHeadsetAvailable()) {
                    routeToHeadsetDevice(getHeadset())
                } else {
                    routeToPhone()
                }
            }
            null -> {}
        }
    }

    /**
     * Record-only and CapabilityAll devices map to null in getSpeakerType, so they are logged but
     * never reach the listener.
     */
    fun onAudioDeviceChanged(audioDevice: AudioDevice) {
        if (audioDevice.capabilities == Capabilities.CapabilityRecord) {
            logd("in : ${audioDevice.type}")
        } else { // output
            logd("out: ${audioDevice.type}")
        }
        val type = getSpeakerType(audioDevice)
        type?.let { speakerChangeListener?.onChangeSpeaker(it) }
    }

    /**
     * Unlike onNewCall, this has no earpiece fallback: if no headset remains, the call keeps its
     * current devices.
     */
    fun onAudioDevicesListUpdated() {
        if (isBluetoothHeadsetAvailable()) {
            routeToHeadsetDevice(getBluetoothHeadset())
        } else if (isHeadsetAvailable()) {
            routeToHeadsetDevice(getHeadset())
        }
    }

    private fun isBluetoothHeadsetAvailable(): Boolean {
        return getBluetoothHeadset() != null
    }

    private fun isHeadsetAvailable(): Boolean {
        return getHeadset() != null
    }

    /**
     * If a find helper returns null, that side of the call keeps its current device.
     */
    private fun routeToPhone() {
        core.currentCall?.let {
            findOutputOrOtherPlay(Type.Earpiece)?.let { device ->
                it.outputAudioDevice = device
            }
            findInputOrOtherRecord(Type.Microphone)?.let { device ->
                it.inputAudioDevice = device
            }
        }
    }

    /**
     * Return Type if one found, otherwise return any output or all
     */
    private fun findOutputOrOtherPlay(type: Type): AudioDevice? {
        // Prefers the exact type, then the first play-only device, then the first CapabilityAll
        // device. For example, with no Earpiece listed, a play-only Speaker is returned before any
        // CapabilityAll device.
        val devices = core.audioDevices
        return devices.firstOrNull { e -> e.type == type }
            ?: devices.firstOrNull { e -> e.capabilities == Capabilities.CapabilityPlay }
            ?: devices.firstOrNull { e -> e.capabilities == Capabilities.CapabilityAll }
    }

    /**
     * Return Type if one found, otherwise return any input or all
     */
    private fun findInputOrOtherRecord(type: Type): AudioDevice? {
        val devices = core.audioDevices
        // Uses the same preference order as findOutputOrOtherPlay, but with record-only devices in
        // the second place.
        return devices.firstOrNull { e -> e.type == type }
            ?: devices.firstOrNull { e -> e.capabilities == Capabilities.CapabilityRecord }
            ?: devices.firstOrNull { e -> e.capabilities == Capabilities.CapabilityAll }
    }

    private fun routeToSpeaker() {
        core.currentCall?.let {
            findOutputOrOtherPlay(Type.Speaker)?.let { device ->
                it.outputAudioDevice = device
            }
            findInputOrOtherRecord(Type.Microphone)?.let { device ->
                it.inputAudioDevice = device
            }
        }
    }

    /**
     * Both ids must resolve to devices with the matching single capability. If either is missing,
     * or there is no call, nothing changes, so output and input are switched together or not at
     * all.
     */
    private fun routeToHeadsetDevice(device: HeadsetDevice?) {
        device ?: return
        val outputDevice = core.audioDevices.firstOrNull {
            it.id == device.outId && it.capabilities == Capabilities.CapabilityPlay
        }
        val inputDevice = core.audioDevices.firstOrNull {
            it.id == device.inId && it.capabilities == Capabilities.CapabilityRecord
        }

        // The return inside this inline lambda leaves routeToHeadsetDevice itself.
        core.currentCall?.let { call ->
            if (outputDevice == null || inputDevice == null) return

            logd("output: name=${outputDevice.deviceName} id=${outputDevice.id} ${outputDevice.capabilities}")
            logd("in: name=${inputDevice.deviceName} id=${inputDevice.id} ${inputDevice.capabilities}")

            call.outputAudioDevice = outputDevice
            call.inputAudioDevice = inputDevice
        }
    }

    /**
     * Returns the first play-only Bluetooth device that has a record-only device with the same
     * name and type. A play device without such a match is skipped.
     */
    private fun getBluetoothHeadset(): HeadsetDevice? {
        core.audioDevices.forEach { device ->
            if (device.type == Type.Bluetooth && device.capabilities == Capabilities.CapabilityPlay) {
                findInputDevice(device.deviceName, device.type)?.let { inputDevice ->
                    logd("Bluetooth Headset found: in: ${inputDevice.deviceName} id=${inputDevice.id} ${inputDevice.capabilities} out: ${device.deviceName} id=${device.id} ${device.capabilities}")
                    return HeadsetDevice(inputDevice.id, device.id)
                }
            }
        }
        return null
    }

    /**
     * Uses the same pairing rule as getBluetoothHeadset, for Type.Headset devices.
     */
    private fun getHeadset(): HeadsetDevice? {
        core.audioDevices.forEach { device ->
            if (device.type == Type.Headset && device.capabilities == Capabilities.CapabilityPlay) {
                findInputDevice(device.deviceName, device.type)?.let { inputDevice ->
                    logd("Headset found: in: ${inputDevice.deviceName} id=${inputDevice.id} ${inputDevice.capabilities} out: ${device.deviceName} id=${device.id} ${device.capabilities}")
                    return HeadsetDevice(inputDevice.id, device.id)
                }
            }
        }
        return null
    }

    /**
     * The first device whose name, type and record-only capability all match wins.
     */
    private fun findInputDevice(deviceName: String, type: Type): AudioDevice? {
        core.audioDevices.forEach { device ->
            if (deviceName == device.deviceName && device.type == type && device.capabilities == Capabilities.CapabilityRecord) {
                return device
            }
        }
        return null
    }

    private fun getCurrentSpeakerType(): SpeakerType? {
        // No current call, or a call without an output device, counts as PHONE. Toggling from
        // there tries the speaker route, which does nothing without a call.
        val outputDevice = core.currentCall?.outputAudioDevice ?: return SpeakerType.PHONE
        return getSpeakerType(outputDevice)
    }

    private fun getSpeakerType(outputDevice: AudioDevice): SpeakerType? {
        // Any capability other than play-only, including CapabilityAll, gives null, and callers
        // treat null as nothing to act on.
        if (outputDevice.capabilities != Capabilities.CapabilityPlay) return null

        return when (outputDevice.type) {
            Type.Speaker -> SpeakerType.SPEAKER
            Type.Earpiece -> SpeakerType.PHONE
            Type.Headset -> SpeakerType.HEADSET
            Type.Bluetooth -> SpeakerType.BLUETOOTH
            else -> null
        }
    }

}
