/*
 * Closed set of one-off actions for the incoming-call screen: request microphone permission or
 * close the screen.
 */
package com.soldetix.android.feature.call.ui.ui.incomingreceived

sealed interface IncomingCallUISideEffect {
    data object RequestMicrophonePermission : IncomingCallUISideEffect
    data object CloseScreen : IncomingCallUISideEffect
}
