/*
 * Draws the in-call screen from one CallUiState and passes user actions out through callbacks. It
 * holds no state of its own, so the screen changes only when the caller passes a new state. A
 * full-size box stacks two things: a top-aligned column with the contact header and, once the call
 * is established, the call timing, and a control block pinned to the bottom. The control block
 * takes the expanded content (dialpad or audio devices), the current DTMF and the audio-device
 * data. The previews build one sample state and vary it with copy, using no-op callbacks.
 */
package com.soldetix.android.feature.call.ui.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.soldetix.andorid.feature.call.manager.entity.CallAudioDevice
import com.soldetix.andorid.feature.call.manager.entity.CallQuality
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.preview.DevicePreviews
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.feature.call.ui.domain.models.BottomBlockExpandedContent
import com.soldetix.android.feature.call.ui.ui.components.BottomBlock
import com.soldetix.android.feature.call.ui.ui.components.MiddleBlockV2
import com.soldetix.android.feature.call.ui.ui.components.TopBlock

/**
 * Each callback is handed unchanged to BottomBlock, and that block decides when to call it. This
 * function only reads fields from state and routes them to the three blocks.
 */
@Composable
fun CallView(
    state: CallUiState,
    onMuteMicrophoneClick: () -> Unit,
    onToggleCallHold: () -> Unit,
    onChangeAudioClick: () -> Unit,
    onDialpadClick: () -> Unit,
    onTerminateCallClick: () -> Unit,
    onSendDtmf: (Char) -> Unit,
    onAudioDeviceSelected: (CallAudioDevice) -> Unit,
) {
    // The test tag lets UI tests find the whole screen. The Box fills the window so both its
    // children can align to its edges.
    Box(
        modifier = Modifier
            .yollaTestTag("screen_call")
            .fillMaxSize()
            .background(YollaSurfaceColors.call0),
    ) {
        // matchParentSize gives the column the Box's full size without changing how the Box
        // measures, so the bottom block below can overlap its lower part.
        Column(
            modifier = Modifier
                .matchParentSize()
                .align(Alignment.TopCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            TopBlock(
                isConnecting = state.isConnecting,
                isIncoming = state.isIncoming,
                avatarUrl = state.avatarUrl,
                name = state.contactName,
                number = state.number,
                subtitle = state.countryFlagUrl,
            )

            // The timing block and its 24 dp spacer appear only when the call is neither
            // connecting nor incoming. For example, isIncoming = true leaves only the header above
            // the controls.
            if (!state.isConnecting && !state.isIncoming) {
                VerticalSpacer(24.dp)
                MiddleBlockV2(
                    minutesTalked = state.minutesTalked,
                    minutesLeft = state.minutesLeft,
                )
            }
        }

        // This comes after the Column in the same Box, so it is drawn above it. It stays anchored
        // to the bottom edge whatever the column's height is.
        BottomBlock(
            modifier = Modifier.align(Alignment.BottomCenter),
            isHoldDisabled = state.microphoneIsEnabled,
            isOnHold = state.callIsOnHold,
            callQuality = state.callQuality,
            audioDevice = state.audioDevice,
            availableAudioDevices = state.availableAudioDevices,
            content = state.expandedContent,
            currentDtmf = state.currentDtmf,
            audioIconRes = state.audioDeviceButtonIconRes,
            isAudioEnabled = state.audioDeviceButtonIsHighlighted,
            audioBadge = state.audioDeviceButtonArrowPointsUp,
            onMuteMicrophoneClick = onMuteMicrophoneClick,
            onToggleCallHold = onToggleCallHold,
            onChangeAudioClick = onChangeAudioClick,
            onDialpadClick = onDialpadClick,
            onTerminateCallClick = onTerminateCallClick,
            onSendDtmf = onSendDtmf,
            onAudioDeviceSelected = onAudioDeviceSelected,
        )
    }
}

// region Previews

private const val SAMPLE_NAME = "Name Surname"
private const val SAMPLE_PHONE = "+234 12345678"
private const val SAMPLE_MINUTES_TALKED = "12:45"
private const val SAMPLE_MINUTES_LEFT = "1432"

/**
 * This is the base sample for every preview below. Fields not set here take CallUiState's
 * defaults, and internal visibility lets other previews in the module reuse it.
 */
internal val previewState = CallUiState(
    contactName = SAMPLE_NAME,
    number = SAMPLE_PHONE,
    callQuality = CallQuality.HIGH,
    minutesTalked = SAMPLE_MINUTES_TALKED,
    minutesLeft = SAMPLE_MINUTES_LEFT,
    microphoneIsEnabled = true,
    audioDevice = CallAudioDevice.PHONE,
)

@DevicePreviews
@Composable
private fun Preview() {
    MainTheme {
        PreviewCallView(state = previewState)
    }
}

/**
 * It sets the same quality and minute values that previewState already holds, so it renders the
 * same state as Preview.
 */
@DevicePreviews
@Composable
private fun PreviewActiveCall() {
    MainTheme {
        PreviewCallView(
            state = previewState.copy(
                callQuality = CallQuality.HIGH,
                minutesTalked = SAMPLE_MINUTES_TALKED,
                minutesLeft = SAMPLE_MINUTES_LEFT,
            ),
        )
    }
}

/**
 * The two expanded-content previews differ only in which BottomBlockExpandedContent value is
 * passed to the bottom block.
 */
@DevicePreviews
@Composable
private fun PreviewWithDialpad() {
    MainTheme {
        PreviewCallView(
            state = previewState.copy(
                expandedContent = BottomBlockExpandedContent.DIALPAD,
            ),
        )
    }
}

@DevicePreviews
@Composable
private fun PreviewWithAudioDevices() {
    MainTheme {
        PreviewCallView(
            state = previewState.copy(
                expandedContent = BottomBlockExpandedContent.AUDIO_DEVICES,
            ),
        )
    }
}

/**
 * isIncoming = true hides the timing block through the check in CallView, so only the header and
 * the controls show.
 */
@DevicePreviews
@Composable
private fun PreviewIncoming() {
    MainTheme {
        PreviewCallView(
            state = previewState.copy(
                isIncoming = true,
                isConnecting = false,
            ),
        )
    }
}

/**
 * It wraps CallView with empty lambdas so previews need only a state; tapping any control in a
 * preview does nothing.
 */
@Composable
internal fun PreviewCallView(
    state: CallUiState,
) {
    CallView(
        state = state,
        onMuteMicrophoneClick = {},
        onToggleCallHold = {},
        onChangeAudioClick = {},
        onDialpadClick = {},
        onTerminateCallClick = {},
        onSendDtmf = {},
        onAudioDeviceSelected = {},
    )
}

// endregion
