/*
 * Shows a warning row with an icon and an unstable-connection message while a call's quality is
 * degraded. The `when` block first picks the text color and icon. The guard below then decides
 * whether anything is drawn at all: nothing is drawn for null or HIGH. The two previews show the
 * empty HIGH case and the visible AVERAGE case.
 */
package com.soldetix.android.feature.call.ui.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.andorid.feature.call.manager.entity.CallQuality
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.call.ui.impl.R

@Composable
fun CallQualityWarning(
    quality: CallQuality?,
) {
    val textColor: Color
    val imageSource: Painter
    // The `when` runs for every input, including null and HIGH, so both vals are always assigned
    // and painterResource is called even when the row is not drawn. Every value except AVERAGE
    // falls to the error color and the poor-connection icon.
    when (quality) {
        CallQuality.AVERAGE -> {
            textColor = YollaTextColors.accent2
            imageSource = painterResource(R.drawable.ic_connection_average)
        }

        else -> {
            textColor = YollaTextColors.error
            imageSource = painterResource(R.drawable.ic_connection_poor)
        }
    }

    // Nothing is shown for high or unknown quality
    if (quality != null && quality != CallQuality.HIGH) {
        Row(
            modifier = Modifier
                .padding(vertical = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {

            // The icon has a null contentDescription, so accessibility services skip it and the
            // text alone carries the message.
            Image(
                painter = imageSource,
                contentDescription = null,
            )

            HorizontalSpacer(4.dp)

            // The string comes from the base data module's R, not from this feature's R imported
            // above. Both quality levels show the same wording and differ only in color and icon.
            Text(
                text = stringResource(com.soldetix.android.base.data.R.string.call_feature_text_unstable_connection),
                style = YollaTextStyles.headlineM(color = textColor),
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    MainTheme {
        // With HIGH, this preview renders an empty area because the guard skips the row.
        CallQualityWarning(
            quality = CallQuality.HIGH,
        )
    }
}

@Preview
@Composable
private fun Preview2() {
    MainTheme {
        CallQualityWarning(
            quality = CallQuality.AVERAGE,
        )
    }
}
