/*
 * Draws the incoming-call screen, with caller details pinned to the top and a rounded bottom panel
 * holding the decline and answer buttons. The composable only reads IncomingCallState and passes
 * taps to its two callbacks. It keeps no state of its own, so the caller decides what accepting or
 * declining does. The panel's background reaches under the navigation bar, while its buttons stay
 * above it.
 */
package com.soldetix.android.feature.call.ui.ui.incomingreceived

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.call.ui.impl.R
import com.soldetix.android.feature.call.ui.ui.components.TopBlock

/**
 * Fills the space given through modifier, and each tap on a button calls the matching callback
 * directly.
 */
@Composable
fun IncomingCallView(
    state: IncomingCallState,
    modifier: Modifier = Modifier,
    onAcceptCallClick: () -> Unit,
    onDeclineCallClick: () -> Unit,
) {

    // Box draws its children in order, so the bottom panel is painted over TopBlock wherever the
    // two overlap on short screens.
    Box(
        modifier = modifier
            .fillMaxSize(),
    ) {
        // Both flags are fixed to true, so TopBlock always shows its incoming, connecting form,
        // and the country flag URL is passed in as its subtitle.
        TopBlock(
            isIncoming = true,
            isConnecting = true,
            avatarUrl = state.avatarUrl,
            name = state.contactName,
            number = state.number,
            subtitle = state.countryFlagUrl,
            modifier = Modifier
                .align(Alignment.TopCenter),
        )
        // Only the top corners are rounded, so the panel reads as a sheet rising from the bottom
        // edge.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = YollaSurfaceColors.call0,
                    shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
                )
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // With 74dp side padding, a 360dp-wide screen leaves 360 − 148 = 212dp for the row,
            // and when labels are no wider than the 62dp buttons, about 88dp of that goes to the
            // weighted spacer.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 74.dp, vertical = 40.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // The Image repeats the 62dp size so the drawable fills the whole button
                    // instead of a smaller default icon area.
                    IconButton(
                        onClick = onDeclineCallClick,
                        modifier = Modifier.size(62.dp),
                        content = { Image(painterResource(R.drawable.terminate_call), "Terminate call", Modifier.size(62.dp)) },
                    )
                    // This 7dp gap keeps the label just below its icon.
                    VerticalSpacer(height = 7.dp)
                    Text(
                        text = stringResource(R.string.call_feature_text_decline),
                        style = YollaTextStyles.bodyS(YollaTextColors.inverted),
                    )
                }

                // weight(1f) takes all leftover row width, which pushes decline to the left
                // padding edge and answer to the right.
                Spacer(modifier = Modifier.weight(1f))

                Column(
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Top,
                ) {
                    // Uses the same 62dp sizing as decline so the two sides stay symmetric.
                    IconButton(
                        onClick = onAcceptCallClick,
                        modifier = Modifier.size(62.dp),
                        content = { Image(painterResource(R.drawable.accept_call), "Answer", Modifier.size(62.dp)) },
                    )
                    VerticalSpacer(height = 7.dp)
                    Text(
                        text = stringResource(R.string.call_feature_text_answer),
                        style = YollaTextStyles.bodyS(YollaTextColors.inverted),
                    )
                }
            }
            // This spacer has no content of its own, so the navigation-bar inset padding gives it
            // exactly that bar's height, extending the panel's colour beneath the bar.
            Spacer(
                modifier = Modifier
                    .windowInsetsPadding(WindowInsets.navigationBars),
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun Preview() {
    MainTheme {
    }
}
