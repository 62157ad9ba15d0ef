/*
 * Lets AudioHelper report the speaker type of a newly active output device.
 */
package com.soldetix.android.sip

interface SpeakerChangeListener {
    fun onChangeSpeaker(speakerType: SpeakerType)
}
