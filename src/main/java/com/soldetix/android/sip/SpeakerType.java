/*
 * Audio output routes: Bluetooth, wired headset, loudspeaker or phone earpiece.
 */
package com.soldetix.android.sip;

public enum SpeakerType {
    BLUETOOTH,
    HEADSET,
    SPEAKER,
    PHONE
}
