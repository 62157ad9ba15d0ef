/*
 * App-side audio routes, each matching one CallAudioDevice and one Linphone type.
 */
package com.soldetix.android.feature.call.manager.linphone.audio

enum class SpeakerType { BLUETOOTH, HEADSET, SPEAKER, PHONE }
