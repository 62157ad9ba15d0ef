/*
 * Renders a selectable list of call audio outputs. AudioDevicesList walks the given devices and
 * passes each one to AudioDeviceItem, with a flag saying whether it equals the current device.
 * Each row shows a localized label on the leading side and the device icon on the trailing side,
 * with a check mark before the icon when that row is selected. Tapping a row only reports the
 * device through onDeviceSelected, so the check mark moves only once the caller passes a new
 * currentDevice.
 */
package com.soldetix.android.feature.call.ui.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.andorid.feature.call.manager.entity.CallAudioDevice
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.YollaListRow
import com.soldetix.android.feature.call.ui.impl.R

/**
 * Holds no selection state of its own; the highlighted row is derived on every recomposition from
 * currentDevice.
 */
@Composable
fun AudioDevicesList(
    availableDevices: List<CallAudioDevice>,
    currentDevice: CallAudioDevice,
    onDeviceSelected: (CallAudioDevice) -> Unit,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Rows follow list order. An empty list draws an empty column, and a device listed twice
        // gives two rows that are both marked selected.
        availableDevices.forEach { device ->
            AudioDeviceItem(
                device = device,
                isSelected = device == currentDevice,
                onDeviceSelected = onDeviceSelected
            )
        }
    }
}

@Composable
private fun AudioDeviceItem(
    device: CallAudioDevice,
    isSelected: Boolean,
    onDeviceSelected: (CallAudioDevice) -> Unit,
) {
    YollaListRow(
        leading = {
            Text(
                text = when (device) {
                    // Both when blocks are expressions without an else, so adding a
                    // CallAudioDevice constant fails to compile until it gets a label here and an
                    // icon below.
                    CallAudioDevice.PHONE -> stringResource(R.string.call_feature_text_phone)
                    CallAudioDevice.SPEAKER -> stringResource(R.string.call_feature_text_speaker)
                    CallAudioDevice.BLUETOOTH -> stringResource(R.string.call_feature_text_bluetooth_phones)
                    CallAudioDevice.HEADSET -> stringResource(R.string.call_feature_text_headphones)
                },
                style = YollaTextStyles.headlineM(
                    YollaTextColors.inverted
                )
            )
        },
        trailing = {
            if (isSelected) {
                // The check mark and its spacer come before the device icon, so on a selected row
                // the device icon sits at the row's far edge.
                Icon(
                    painter = painterResource(id = R.drawable.ic_check_mark),
                    contentDescription = null,
                    tint = YollaIconColors.brand500
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
            Icon(
                painter = painterResource(
                    id = when (device) {
                        CallAudioDevice.PHONE -> R.drawable.ic_phone
                        CallAudioDevice.SPEAKER -> R.drawable.ic_speaker
                        CallAudioDevice.BLUETOOTH -> R.drawable.ic_bluetooth
                        CallAudioDevice.HEADSET -> R.drawable.ic_headphones
                    }
                ),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = YollaIconColors.inverted
            )
        },
        onClick = { onDeviceSelected(device) }
    )
}

@Preview
@Composable
private fun AudioDevicesListPreview() {
    MainTheme {
    }
}
