/*
 * Callback contract through which AudioHelper reports the call's new output SpeakerType.
 */
package com.soldetix.android.feature.call.manager.linphone.audio

interface SpeakerChangeListener {
    fun onChangeSpeaker(speakerType: SpeakerType)
}
