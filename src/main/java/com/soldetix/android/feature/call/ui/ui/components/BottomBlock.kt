/*
 * Draws the bottom control panel of the in-call screen: a rounded surface with an expandable area
 * on top, then a row of three toggle buttons, a hang-up button and space for the navigation bar.
 * The expandable area can show a call-quality warning and either a dialpad or an audio-device
 * list. Every value comes in as a parameter and every user action goes out through a callback. The
 * caller therefore owns which panel is open, the hold and audio state and the typed DTMF string,
 * and must pass the new values back for the panel to change. Two previews render the open-dialpad
 * state, one with good quality and one with poor quality.
 */
package com.soldetix.android.feature.call.ui.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.andorid.feature.call.manager.entity.CallAudioDevice
import com.soldetix.andorid.feature.call.manager.entity.CallQuality
import com.soldetix.android.base.ui.compose.yollaTestTag
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.feature.call.ui.domain.models.BottomBlockExpandedContent
import com.soldetix.android.feature.call.ui.impl.R

/**
 * The panel keeps no state of its own, and pressing a button only calls the matching callback.
 */
@Composable
internal fun BottomBlock(
    isHoldDisabled: Boolean,
    isOnHold: Boolean,
    callQuality: CallQuality?,
    audioDevice: CallAudioDevice,
    availableAudioDevices: kotlin.collections.List<CallAudioDevice>,
    content: BottomBlockExpandedContent?,
    currentDtmf: String,
    audioIconRes: Int,
    isAudioEnabled: Boolean,
    audioBadge: Boolean? = null,
    modifier: Modifier = Modifier,
    onMuteMicrophoneClick: () -> Unit,
    onToggleCallHold: () -> Unit,
    onChangeAudioClick: () -> Unit,
    onDialpadClick: () -> Unit,
    onTerminateCallClick: () -> Unit,
    onSendDtmf: (Char) -> Unit,
    onAudioDeviceSelected: (CallAudioDevice) -> Unit
) {
    // Hold counts as disabled only while the call is not already on hold. For example,
    // isHoldDisabled true with isOnHold true gives false, so the microphone button keeps its
    // highlighted look. This flag affects only styling, because the long tap still calls
    // onToggleCallHold.
    val isCallHoldDisabled = isHoldDisabled && !isOnHold

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = YollaSurfaceColors.call0,
                shape = RoundedCornerShape(
                    topStart = 32.dp,
                    topEnd = 32.dp
                )
            ),
    ) {
        // Only AVERAGE or POOR show the warning, while null or any other quality hides it.
        val showCallQualityWarning = callQuality == CallQuality.AVERAGE || callQuality == CallQuality.POOR

        // The top gap shrinks from 40 to 28 dp whenever the expandable area will show something.
        // For example, content null with POOR quality gives 28.
        val spacerHeight = if (content == null && !showCallQualityWarning) 40 else 28

        VerticalSpacer(spacerHeight.dp)

        // animateContentSize over 150 ms resizes this column as its children fade in or out, using
        // the same duration as the fades below.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .animateContentSize(tween(150)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            AnimatedVisibility(
                visible = showCallQualityWarning,
                enter = fadeIn(tween(150)),
                exit = fadeOut(tween(150))
            ) {
                // This is visible only while the quality is AVERAGE or POOR.
                CallQualityWarning(quality = callQuality)
            }

            AnimatedVisibility(
                visible = content != null,
                enter = fadeIn(tween(150)),
                exit = fadeOut(tween(150))
            ) {
                // The null branch draws nothing and is needed because content is nullable, which
                // makes the when exhaustive.
                when (content) {
                    BottomBlockExpandedContent.DIALPAD -> {
                        Dialpad(
                            currentDtmf = currentDtmf,
                            onSendDtmf = onSendDtmf,
                        )
                    }

                    BottomBlockExpandedContent.AUDIO_DEVICES -> {
                        AudioDevicesList(
                            availableDevices = availableAudioDevices,
                            currentDevice = audioDevice,
                            onDeviceSelected = onAudioDeviceSelected
                        )
                    }

                    null -> Unit
                }
            }
        }

        // This is the exact opposite of the 40 dp condition above. An expanded panel gets 28 dp
        // above and 24 dp below, and a collapsed one gets only 40 dp above.
        if (content != null || showCallQualityWarning) {
            VerticalSpacer(24.dp)
        }

        Row(
            horizontalArrangement = Arrangement.spacedBy(42.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The icon shows hold while the call is on hold and the microphone otherwise. A tap
            // calls onMuteMicrophoneClick and a long tap calls onToggleCallHold. The button is
            // highlighted unless hold is disabled on a call that is not held.
            BottomBlockButton(
                icon = when (isOnHold) {
                    true -> R.drawable.ic_hold
                    false -> R.drawable.ic_microphone
                },
                contentDescription = "Microphone, long tap to toggle call hold",
                inverted = !isCallHoldDisabled,
                active = !isCallHoldDisabled,
                onClick = onMuteMicrophoneClick,
                onLongClick = onToggleCallHold
            )
            // The caller supplies the icon and highlight. audioBadge is passed on as arrowUp and
            // is null unless set.
            BottomBlockButton(
                icon = audioIconRes,
                contentDescription = "Audio device",
                inverted = isAudioEnabled,
                active = isAudioEnabled,
                arrowUp = audioBadge,
                onClick = onChangeAudioClick
            )
            // This button is highlighted only while the dialpad is the open panel, not while the
            // audio-device list is open.
            BottomBlockButton(
                icon = R.drawable.ic_numpad,
                contentDescription = "Dialpad",
                inverted = content == BottomBlockExpandedContent.DIALPAD,
                active = content == BottomBlockExpandedContent.DIALPAD,
                onClick = onDialpadClick
            )
        }
        VerticalSpacer(32.dp)
        // The "call_hangup" test tag lets UI tests find this 62 dp button, and its icon fills the
        // whole button.
        IconButton(
            modifier = Modifier
                .yollaTestTag("call_hangup")
                .size(62.dp),
            onClick = onTerminateCallClick,
            content = {
                Icon(
                    modifier = Modifier.fillMaxSize(),
                    painter = painterResource(R.drawable.ic_hangup),
                    contentDescription = "Hangup"
                )
            }
        )

        VerticalSpacer(40.dp)

        // This spacer takes the navigation bar's height as padding, so the controls sit above the
        // system navigation.
        Spacer(
            modifier = Modifier.windowInsetsPadding(
                WindowInsets.navigationBars
            )
        )
    }
}

/**
 * HIGH quality hides the warning, so this shows only the dialpad with a 28 dp top gap, on hold and
 * with audio off.
 */
@Preview
@Composable
private fun Preview() {
    BottomBlock(
        isHoldDisabled = false,
        isOnHold = true,
        callQuality = CallQuality.HIGH,
        audioDevice = CallAudioDevice.PHONE,
        availableAudioDevices = emptyList(),
        content = BottomBlockExpandedContent.DIALPAD,
        audioIconRes = R.drawable.ic_phone,
        isAudioEnabled = false,
        currentDtmf = "",
        onDialpadClick = {},
        onMuteMicrophoneClick = {},
        onToggleCallHold = {},
        onChangeAudioClick = {},
        onTerminateCallClick = {},
        onAudioDeviceSelected = {},
        onSendDtmf = {}
    )
}

/**
 * POOR quality adds the warning above the open dialpad.
 */
@Preview
@Composable
private fun Preview2() {
    BottomBlock(
        isHoldDisabled = false,
        isOnHold = true,
        callQuality = CallQuality.POOR,
        audioDevice = CallAudioDevice.PHONE,
        availableAudioDevices = emptyList(),
        content = BottomBlockExpandedContent.DIALPAD,
        audioIconRes = R.drawable.ic_phone,
        isAudioEnabled = false,
        currentDtmf = "",
        onDialpadClick = {},
        onMuteMicrophoneClick = {},
        onToggleCallHold = {},
        onChangeAudioClick = {},
        onTerminateCallClick = {},
        onAudioDeviceSelected = {},
        onSendDtmf = {}
    )
}
