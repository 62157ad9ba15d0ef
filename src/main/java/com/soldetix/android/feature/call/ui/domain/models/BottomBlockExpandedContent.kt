package com.soldetix.android.feature.call.ui.domain.models

/**
 * Represents the expandable content in the bottom block of the call UI.
 *
 * - DIALPAD: shows the numeric keypad for sending DTMF tones
 * - AUDIO_DEVICES: shows the list of available audio devices
 *
 * The absence of a value indicates that the block is collapsed and hidden.
 */
enum class BottomBlockExpandedContent {
    /**
     * Only one of these can be open at a time, because CallUiState holds a single nullable value.
     */
    DIALPAD,
    AUDIO_DEVICES,
}
