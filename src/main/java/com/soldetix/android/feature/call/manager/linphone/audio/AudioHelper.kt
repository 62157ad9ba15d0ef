/*
 * Keeps a Linphone call's audio output on a chosen or preferred device and publishes the choices
 * and current route as state flows. init must run first, because most methods read the lateinit
 * core. System device callbacks, onNewCall and onAudioDevicesListUpdated reload Linphone's sound
 * devices, refresh state and reroute. A route change sets the call's output device, and the input
 * device too for headset or Bluetooth. It then sets the Android communication device, or the
 * speakerphone flag on older releases. A user's pick is kept and re-applied when Linphone diverts
 * the call, until onNewCall clears it.
 */
package com.soldetix.android.feature.call.manager.linphone.audio

import android.content.Context
import android.media.AudioDeviceCallback
import android.media.AudioDeviceInfo
import android.media.AudioManager
import android.os.Build
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.linphone.core.AudioDevice
import org.linphone.core.Core
import timber.log.Timber

@Suppress("TooManyFunctions", "CyclomaticComplexMethod")
class AudioHelper {

    private lateinit var core: Core
    private lateinit var audioManager: AudioManager

    /**
     * Told the new SpeakerType when the output changes through Linphone or through system device
     * events. It is not called when the device has no SpeakerType.
     */
    var speakerChangeListener: SpeakerChangeListener? = null

    private val _availableAudioDevices = MutableStateFlow<List<SpeakerType>>(emptyList())
    private val _currentAudioDevice = MutableStateFlow<SpeakerType?>(null)

    val availableAudioDevices: StateFlow<List<SpeakerType>> = _availableAudioDevices.asStateFlow()
    val currentAudioDevice: StateFlow<SpeakerType?> = _currentAudioDevice.asStateFlow()

    /**
     * Holds the Linphone type from the last routeToDevice. Null means no pick, so
     * routeToPriorityDevice falls back to its fixed order.
     */
    private var userSelectedType: AudioDevice.Type? = null

    // Set while Linphone reloads its sound devices so the system device callbacks are ignored.
    private var isReloadingDevices = false

    /**
     * State is refreshed before the callback is registered, so the flows hold real values before
     * any device event arrives.
     */
    fun init(core: Core, context: Context) {
        this.core = core
        this.audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        refreshState()
        registerCallback()
    }


    @Suppress("MissingPermission")
    private fun registerCallback() {
        // Registration failures are swallowed so init cannot throw. The helper then reacts only to
        // Linphone's own events.
        runCatching {
            audioManager.registerAudioDeviceCallback(audioDeviceCallback, null)
        }
    }

    private val audioDeviceCallback = object : AudioDeviceCallback() {
        override fun onAudioDevicesAdded(addedDevices: Array<out AudioDeviceInfo>) {
            if (isReloadingDevices) return
            Timber.tag(TAG).d(
                "Devices added: %s",
                addedDevices.joinToString { it.productName?.toString() ?: it.type.toString() }
            )
            onExternalDevicesChanged()
        }

        override fun onAudioDevicesRemoved(removedDevices: Array<out AudioDeviceInfo>) {
            if (isReloadingDevices) return
            Timber.tag(TAG).d(
                "Devices removed: %s",
                removedDevices.joinToString { it.productName?.toString() ?: it.type.toString() }
            )
            onExternalDevicesChanged()
        }
    }

    /**
     * Clearing the pick means each call starts from the priority order, not from the previous
     * call's choice.
     */
    fun onNewCall() {
        userSelectedType = null
        reloadDevicesSafely()
        refreshState()
        routeToPriorityDevice()
    }

    /**
     * The pick is stored even when no call is active and switchToDeviceType returns early. Later
     * list updates then re-apply it.
     */
    fun routeToDevice(speakerType: SpeakerType) {
        // HEADSET stands for both wired kinds, so headphones without a mic are used when no
        // Headset is present.
        val linphoneType = speakerType.toLinphoneType().let {
            if (it == AudioDevice.Type.Headset && !hasOutputDevice(it)) AudioDevice.Type.Headphones else it
        }
        userSelectedType = linphoneType
        switchToDeviceType(linphoneType)
    }

    fun onAudioDeviceChanged(audioDevice: AudioDevice) {
        Timber.tag(TAG).d("Device changed: %s (%s)", audioDevice.deviceName, audioDevice.type)

        val selected = userSelectedType
        // The user's pick is forced back only while that device still exists. For example, if
        // Bluetooth was picked and Linphone moved to Earpiece with Bluetooth still connected, the
        // call is switched back and no listener is told. If the picked device is gone, Linphone's
        // choice stands and is reported.
        if (selected != null && audioDevice.type != selected && hasOutputDevice(selected)) {
            Timber.tag(TAG).w("Device diverted from user selection %s, re-applying", selected)
            switchToDeviceType(selected)
            return
        }

        refreshState()
        audioDevice.toSpeakerType()?.let { speakerChangeListener?.onChangeSpeaker(it) }
    }

    fun onAudioDevicesListUpdated() {
        // List updates outside a call are ignored. System callbacks go through
        // onExternalDevicesChanged instead, which also runs without a call.
        if (core.currentCall == null) return
        reloadDevicesSafely()
        refreshState()
        routeToPriorityDevice()
    }


    private fun onExternalDevicesChanged() {
        reloadDevicesSafely()
        refreshState()
        if (core.currentCall != null) {
            routeToPriorityDevice()
        }
        // The listener is told only when a current call has an output device with a SpeakerType.
        currentSpeakerType()?.let { speakerChangeListener?.onChangeSpeaker(it) }
    }

    private fun reloadDevicesSafely() {
        // This blocks re-entry and mutes the system callbacks during the reload. The finally block
        // clears the flag even if the reload throws.
        if (isReloadingDevices) return
        isReloadingDevices = true
        try {
            core.reloadSoundDevices()
        } finally {
            isReloadingDevices = false
        }
    }

    /**
     * A still-present user pick wins. Otherwise the first present type in Bluetooth, Headset,
     * Headphones, Earpiece order is used, so Speaker is never chosen automatically. For example,
     * with wired headphones and an earpiece present, Headphones is chosen. If none are present,
     * the route is left unchanged.
     */
    private fun routeToPriorityDevice() {
        val userPick = userSelectedType
        if (userPick != null && hasOutputDevice(userPick)) {
            switchToDeviceType(userPick)
            return
        }

        val priority = listOf(
            AudioDevice.Type.Bluetooth,
            AudioDevice.Type.Headset,
            AudioDevice.Type.Headphones,
            AudioDevice.Type.Earpiece
        ).firstOrNull { hasOutputDevice(it) } ?: return

        switchToDeviceType(priority)
    }


    /**
     * Nothing happens without a current call. The first play-capable Linphone device of the type
     * is used.
     */
    private fun switchToDeviceType(targetLinphoneType: AudioDevice.Type) {
        val call = core.currentCall ?: return

        val playDevice = core.audioDevices.firstOrNull {
            it.type == targetLinphoneType && it.hasCapability(AudioDevice.Capabilities.CapabilityPlay)
        }

        if (playDevice == null) {
            Timber.tag(TAG).w("No output device found for type %s", targetLinphoneType)
            return
        }

        call.outputAudioDevice = playDevice
        Timber.tag(TAG).d("Output set to: %s (%s)", playDevice.deviceName, playDevice.type)

        // The microphone follows only for Headset and Bluetooth. Headphones, Speaker and Earpiece
        // leave the input as it was, and so does a missing record-capable device.
        if (targetLinphoneType == AudioDevice.Type.Headset || targetLinphoneType == AudioDevice.Type.Bluetooth) {
            val captureDevice = core.audioDevices.firstOrNull {
                it.type == targetLinphoneType && it.hasCapability(AudioDevice.Capabilities.CapabilityRecord)
            }
            if (captureDevice != null) {
                call.inputAudioDevice = captureDevice
                Timber.tag(TAG).d("Input set to: %s (%s)", captureDevice.deviceName, captureDevice.type)
            }
        }

        // The system route is set after the Linphone devices, and then the flows are refreshed to
        // show the new output.
        applyCommunicationRoute(targetLinphoneType)
        refreshState()
    }

    @Suppress("DEPRECATION")
    private fun applyCommunicationRoute(targetLinphoneType: AudioDevice.Type) {
        // API 31 and above selects a communication device. Older releases can only switch the
        // speakerphone flag on or off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (targetLinphoneType == AudioDevice.Type.Earpiece) {
                // The earpiece route is reached by clearing the communication device rather than
                // selecting the earpiece.
                audioManager.clearCommunicationDevice()
                Timber.tag(TAG).d("Communication device cleared for earpiece (API 31+)")
                return
            }

            val androidType = targetLinphoneType.toCommunicationDeviceType()
            val systemDevice = audioManager.availableCommunicationDevices.firstOrNull {
                it.type == androidType
            }
            if (systemDevice != null) {
                audioManager.setCommunicationDevice(systemDevice)
                Timber.tag(TAG).d("Communication device set to %s (API 31+)", targetLinphoneType)
            } else {
                audioManager.clearCommunicationDevice()
                Timber.tag(TAG)
                    .w("No available communication device for %s, cleared", targetLinphoneType)
            }
        } else {
            // On older releases only Speaker turns the speakerphone on, and every other target
            // turns it off.
            val useSpeaker = targetLinphoneType == AudioDevice.Type.Speaker
            audioManager.isSpeakerphoneOn = useSpeaker
            Timber.tag(TAG).d("Speakerphone set to %s (legacy API)", useSpeaker)
        }
    }

    /**
     * Any type outside the five listed maps to the earpiece.
     */
    private fun AudioDevice.Type.toCommunicationDeviceType(): Int = when (this) {
        AudioDevice.Type.Speaker -> AudioDeviceInfo.TYPE_BUILTIN_SPEAKER
        AudioDevice.Type.Earpiece -> AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
        AudioDevice.Type.Bluetooth -> AudioDeviceInfo.TYPE_BLUETOOTH_SCO
        AudioDevice.Type.Headset -> AudioDeviceInfo.TYPE_WIRED_HEADSET
        AudioDevice.Type.Headphones -> AudioDeviceInfo.TYPE_WIRED_HEADPHONES
        else -> AudioDeviceInfo.TYPE_BUILTIN_EARPIECE
    }

    private fun hasOutputDevice(type: AudioDevice.Type): Boolean =
        core.audioDevices.any {
            it.type == type && it.hasCapability(AudioDevice.Capabilities.CapabilityPlay)
        }

    private fun currentSpeakerType(): SpeakerType? =
        core.currentCall?.outputAudioDevice?.toSpeakerType()

    /**
     * Does nothing before init. The current device reads PHONE when there is no call, no output
     * device or an unmapped one.
     */
    private fun refreshState() {
        if (!this::core.isInitialized) return
        _availableAudioDevices.value = buildAvailableList()
        _currentAudioDevice.value = currentSpeakerType() ?: SpeakerType.PHONE
    }

    /**
     * PHONE and SPEAKER are always listed, whether or not such devices exist. For example,
     * connected Bluetooth plus wired headphones gives PHONE, SPEAKER, BLUETOOTH, HEADSET in that
     * order.
     */
    private fun buildAvailableList(): List<SpeakerType> = buildList {
        add(SpeakerType.PHONE)
        add(SpeakerType.SPEAKER)
        if (hasOutputDevice(AudioDevice.Type.Bluetooth)) add(SpeakerType.BLUETOOTH)
        if (hasOutputDevice(AudioDevice.Type.Headset) ||
            hasOutputDevice(AudioDevice.Type.Headphones)
        ) {
            add(SpeakerType.HEADSET)
        }
    }

    companion object {
        private const val TAG = "CallAudio"
    }
}
