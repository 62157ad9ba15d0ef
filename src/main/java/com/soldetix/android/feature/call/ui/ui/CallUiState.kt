/*
 * Immutable snapshot of what the call screen renders, grouped into lifecycle, call metadata,
 * toggles, audio routing, DTMF input and the top-level screen. The defaults describe a call that
 * is still connecting, with isConnecting true and screen Loading. Changes are made with copy(),
 * which yields a new value each time.
 */
package com.soldetix.android.feature.call.ui.ui

import com.soldetix.andorid.feature.call.manager.entity.CallAudioDevice
import com.soldetix.andorid.feature.call.manager.entity.CallQuality
import com.soldetix.android.feature.call.ui.domain.models.BottomBlockExpandedContent

/**
 * audioDeviceButtonArrowPointsUp is nullable, so it holds three states rather than two.
 */
data class CallUiState(
    // Lifecycle
    val isConnecting: Boolean = true,

    // Call metadata
    val isIncoming: Boolean = false,
    val avatarUrl: String = "",
    val contactName: String? = null,
    val number: String = "",
    val countryFlagUrl: String? = null,
    val callQuality: CallQuality? = null,
    val minutesTalked: String = "",
    val minutesLeft: String = "",

    // Call toggles
    val microphoneIsEnabled: Boolean = false,
    val callIsOnHold: Boolean = false,

    // Audio device
    val audioDevice: CallAudioDevice = CallAudioDevice.PHONE,
    val availableAudioDevices: List<CallAudioDevice> = emptyList(),
    val expandedContent: BottomBlockExpandedContent? = null,

    val audioDeviceButtonIconRes: Int = 0,
    val audioDeviceButtonIsHighlighted: Boolean = false,
    val audioDeviceButtonArrowPointsUp: Boolean? = null,

    // DTMF
    val currentDtmf: String = "",

    // Content
    val screen: Screen = Screen.Loading,
) {
    /**
     * Sealed, so an exhaustive when over screen must handle all three cases.
     */
    sealed interface Screen {
        data object Loading : Screen
        data object Main : Screen

        data class NoMicrophonePermission(
            val shouldShowRationale: Boolean,
        ) : Screen
    }
}
