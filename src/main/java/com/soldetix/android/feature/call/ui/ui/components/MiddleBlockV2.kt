/*
 * Shows the call's middle section as a centered column: the talked time is always on top, and a
 * formatted minutes-left line appears below it only when that value is non-empty, with both texts
 * using the inverted text color.
 */
package com.soldetix.android.feature.call.ui.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.call.ui.impl.R

/**
 * Sample values used only by the preview; the minutes-left sample is inserted into the string
 * resource as its format argument.
 */
private const val SAMPLE_MINUTES_TALKED = "12:45"

private const val SAMPLE_MINUTES_LEFT = "1432"

@Composable
fun MiddleBlockV2(
    minutesTalked: String,
    minutesLeft: String,
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = minutesTalked,
            style = YollaTextStyles.titleSAccent(color = YollaTextColors.inverted),
        )
        // An empty minutesLeft removes the second line entirely rather than formatting the
        // resource with an empty argument, so passing an empty string is how callers drop it.
        if (minutesLeft.isNotEmpty()) {
            Text(
                text = stringResource(
                    R.string.feature_contact_quick_actions_text_min_left,
                    minutesLeft
                ),
                style = YollaTextStyles.headlineM(color = YollaTextColors.inverted)
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Both arguments are non-empty, so the preview renders both lines.
    MiddleBlockV2(minutesTalked = SAMPLE_MINUTES_TALKED, minutesLeft = SAMPLE_MINUTES_LEFT)
}
