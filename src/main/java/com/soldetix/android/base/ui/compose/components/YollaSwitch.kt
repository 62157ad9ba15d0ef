/*
 * Wraps the Material 3 switch in the app's colour palette and shows it in three previews: enabled
 * on and off, disabled on, and disabled off. The switch holds no state of its own. The caller owns
 * the checked value and must feed the new value from onCheckedChange back in, or the thumb stays
 * where it is.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors

/**
 * Passing enabled as false stops the user from toggling the switch and selects the disabled colour
 * set defined below.
 */
@Composable
fun YollaSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    // The code starts from the theme's default colours and copies them, so any slot not set here,
    // such as the icon colours, keeps its Material default. Disabled checked and disabled
    // unchecked share the same thumb, track and border colours, so when the switch is disabled
    // only the thumb position tells the two states apart. The unchecked track and both disabled
    // tracks also share one surface colour.
    Switch(
        checked = checked,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = enabled,
        colors = SwitchDefaults.colors().copy(
            checkedThumbColor = YollaIconColors.inverted,
            checkedTrackColor = YollaIconColors.brand500,
            checkedBorderColor = YollaIconColors.brand500,

            uncheckedThumbColor = YollaIconColors.muted,
            uncheckedTrackColor = YollaSurfaceColors.surface0,
            uncheckedBorderColor = YollaIconColors.muted,

            disabledCheckedThumbColor = YollaBorderColors.border2,
            disabledCheckedTrackColor = YollaSurfaceColors.surface0,
            disabledCheckedBorderColor = YollaBorderColors.border1,

            disabledUncheckedThumbColor = YollaBorderColors.border2,
            disabledUncheckedTrackColor = YollaSurfaceColors.surface0,
            disabledUncheckedBorderColor = YollaBorderColors.border1,

        )
    )
}

/**
 * The previews render on a fixed background colour. Their callbacks are empty, so the switches
 * never change state when clicked in interactive preview.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun Preview() {
    MainTheme {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            YollaSwitch(
                checked = true,
                onCheckedChange = {}
            )
            YollaSwitch(
                checked = false,
                onCheckedChange = {}
            )

        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun PreviewDisabledChecked() {
    MainTheme {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            YollaSwitch(
                checked = true,
                onCheckedChange = {},
                enabled = false
            )

        }
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun PreviewDisabledUnChecked() {
    MainTheme {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            YollaSwitch(
                checked = false,
                onCheckedChange = {},
                enabled = false
            )

        }
    }
}
