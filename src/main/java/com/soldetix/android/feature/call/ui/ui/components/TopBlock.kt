/*
 * Lays out the top of the call screen: a pulsating avatar, the contact details and an optional
 * status label, stacked and centered below the top safe-drawing inset. The caller's two flags pick
 * the label. An incoming call always gets the free-call text, an outgoing call gets the connecting
 * text only while isConnecting is true, and otherwise no label is drawn. The three previews cover
 * these three cases.
 */
package com.soldetix.android.feature.call.ui.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.safeDrawing
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.strings.R

private const val SAMPLE_NAME = "Name Surname"
private const val SAMPLE_PHONE = "+234 12345678"

@Composable
fun TopBlock(
    isConnecting: Boolean,
    isIncoming: Boolean,
    avatarUrl: String,
    name: String?,
    number: String,
    subtitle: String?,
    modifier: Modifier = Modifier,
) {
    // Top padding is the safe-drawing top inset plus 64 dp, so with a 24 dp inset the avatar
    // starts 88 dp from the top edge.
    Column(
        modifier = modifier
            .padding(
                top = WindowInsets.safeDrawing
                    .asPaddingValues()
                    .calculateTopPadding() + 64.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // pulsating is fixed to true, so the avatar is requested in the same form whatever the
        // call state.
        Avatar(
            pulsating = true,
            avatarUrl = avatarUrl,
        )
        VerticalSpacer(12.dp)
        // name and subtitle may be null and are passed through as given.
        ContactInfo(
            name = name,
            number = number,
            pictureUrl = subtitle,
        )
        // Incoming calls show the free-call label; outgoing ones show "connecting" while it lasts
        val connectingText: Int? = when {
            // Incoming takes precedence: with isIncoming = true and isConnecting = true this
            // branch fails, and the next one picks the free-call label.
            !isIncoming && isConnecting -> R.string.call_feature_text_connecting
            isIncoming -> R.string.call_feature_text_incoming_free_call
            else -> null
        }
        // The spacer sits inside the let, so with no label the column ends right after the contact
        // info with no trailing 12 dp gap.
        connectingText?.let {
            VerticalSpacer(12.dp)
            Text(
                text = stringResource(connectingText),
                style = YollaTextStyles.titleSAccent(
                    color = YollaTextColors.inverted,
                )
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    // Outgoing and still connecting, so the connecting label is shown.
    MainTheme {
        TopBlock(
            isConnecting = true,
            isIncoming = false,
            avatarUrl = "",
            name = SAMPLE_NAME,
            number = SAMPLE_PHONE,
            subtitle = null,
        )
    }
}

@Preview
@Composable
private fun Preview2() {
    // Incoming, so the free-call label is shown.
    MainTheme {
        TopBlock(
            isConnecting = false,
            isIncoming = true,
            avatarUrl = "",
            name = SAMPLE_NAME,
            number = SAMPLE_PHONE,
            subtitle = null,
        )
    }
}

@Preview
@Composable
private fun Preview3() {
    // Outgoing and no longer connecting, so the when yields null and neither the label nor its
    // spacer is drawn.
    MainTheme {
        TopBlock(
            isConnecting = false,
            isIncoming = false,
            avatarUrl = "",
            name = SAMPLE_NAME,
            number = SAMPLE_PHONE,
            subtitle = null,
        )
    }
}
