/*
 * Renders several call screen variants in the Compose preview tool, each built by copying the
 * shared previewState and overriding only the fields that variant shows before handing it to
 * PreviewCallView. Because copy keeps every field not named, each preview takes the rest of its
 * values from previewState.
 */
package com.soldetix.android.feature.call.ui.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.soldetix.andorid.feature.call.manager.entity.CallAudioDevice
import com.soldetix.andorid.feature.call.manager.entity.CallQuality
import com.soldetix.android.feature.call.ui.domain.models.BottomBlockExpandedContent

@Composable
@Preview
private fun PreviewCallViewPoorQuality() =
    PreviewCallView(previewState.copy(quality = CallQuality.POOR))

@Composable
@Preview
private fun PreviewCallViewNotExpanded() = PreviewCallView(
    previewState.copy(
        isMuted = false,
        isExpanded = false,
        quality = CallQuality.AVERAGE
    )
)

@Composable
@Preview
private fun PreviewCallViewDialpad() = PreviewCallView(
    previewState.copy(bottomBlockContent = BottomBlockExpandedContent.DIALPAD)
)

/**
 * The selected SPEAKER also appears in availableAudioDevices, so the current device is one of the
 * listed options.
 */
@Composable
@Preview
private fun PreviewCallViewAudioDevices() = PreviewCallView(
    previewState.copy(
        audioDevice = CallAudioDevice.SPEAKER,
        availableAudioDevices = listOf(
            CallAudioDevice.PHONE,
            CallAudioDevice.SPEAKER,
            CallAudioDevice.BLUETOOTH
        ),
        bottomBlockContent = BottomBlockExpandedContent.AUDIO_DEVICES
    )
)

@Composable
@Preview
private fun PreviewCallViewHeaderExpanded() = PreviewCallView(
    previewState.copy(isExpanded = true)
)
