// Stand-in for org.linphone.core.AudioDevice (Linphone SDK): one sound device direction (playback or
// capture), taken from the devices Android's AudioManager reports.
package org.linphone.core;

public class AudioDevice {
    public enum Type {
        Earpiece,
        Speaker,
        Microphone,
        Headset,
        Headphones,
        Bluetooth
    }

    public enum Capabilities {
        CapabilityRecord,
        CapabilityPlay,
        CapabilityAll
    }

    private final String id;
    private final String deviceName;
    private final Type type;
    private final Capabilities capabilities;

    AudioDevice(String id, String deviceName, Type type, Capabilities capabilities) {
        this.id = id;
        this.deviceName = deviceName;
        this.type = type;
        this.capabilities = capabilities;
    }

    public String getId() {
        return id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public Type getType() {
        return type;
    }

    public Capabilities getCapabilities() {
        return capabilities;
    }

    public boolean hasCapability(Capabilities capability) {
        if (capability == null) {
            return false;
        }
        if (capabilities == Capabilities.CapabilityAll) {
            return true;
        }
        return capabilities == capability;
    }

    @Override
    public String toString() {
        return deviceName + " (" + type + ", " + capabilities + ")";
    }
}
