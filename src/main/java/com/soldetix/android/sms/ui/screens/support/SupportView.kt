/*
 * Draws a full-screen support screen in Compose: a top bar with back navigation, a centered block
 * with an illustration, heading, subtitle and FAQ button, and a full-width contact button pinned
 * at the bottom. Each of the three callbacks is passed straight to its control, so the screen
 * keeps no state and leaves all navigation to the caller. A private function shows it inside the
 * app theme with empty callbacks.
 */
package com.soldetix.android.sms.ui.screens.support

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.components.YollaTopBar
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonTertiary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.sms.impl.R

@Composable
internal fun SupportView(
    onBackClick: () -> Unit,
    onViewFaqClick: () -> Unit,
    onContactSupportClick: () -> Unit
) {
    // The theme's base surface color is read once and used as the scaffold background behind both
    // bars and the content.
    val surface0 = YollaSurfaceColors.surface0

    // The scaffold measures the top and bottom bars and passes their heights in contentPadding,
    // and the Box applies that padding so the centered column never sits under the bars.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            YollaTopBar(
                title = stringResource(R.string.sms_feature_title_support),
                onBackClick = onBackClick
            )
        },
        bottomBar = {
            YollaButtonPrimary(
                text = stringResource(R.string.sms_feature_button_contact_support),
                onClick = onContactSupportClick,
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        bottom = 31.dp,
                        end = 16.dp,
                    )
                    .fillMaxWidth(),
            )
        },
        containerColor = surface0,
    ) { contentPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(contentPadding)
        ) {
            // The column wraps its content, so align(Center) places it in the middle of the space
            // left between the bars. Its 16dp side padding matches the bottom button's start and
            // end padding.
            Column(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(
                        horizontal = 16.dp,
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Image(
                    painter = painterResource(R.drawable.support),
                    contentDescription = "Support"
                )

                // The heading and subtitle are each separated by 8dp.
                VerticalSpacer(8.dp)

                Text(
                    text = stringResource(R.string.sms_feature_title_got_a_question),
                    style = YollaTextStyles.titleSAccent(
                        color = YollaTextColors.secondary,
                    ),
                    textAlign = TextAlign.Center
                )

                VerticalSpacer(8.dp)

                Text(
                    text = stringResource(R.string.sms_feature_subtitle_got_a_question),
                    style = YollaTextStyles.headlineM(
                        color = YollaTextColors.secondary,
                    ),
                    textAlign = TextAlign.Center
                )

                // A wider 12dp gap sets the FAQ action apart from the text above it.
                VerticalSpacer(12.dp)

                // The tertiary style keeps this action visually below the primary contact button
                // in the bottom bar.
                YollaButtonTertiary(
                    text = stringResource(R.string.sms_feature_button_view_faq),
                    onClick = onViewFaqClick
                )
            }
        }
    }
}

/**
 * Every callback is empty, so taps here do nothing.
 */
@Composable
private fun Preview() {
    MainTheme {
        SupportView(
            onBackClick = {},
            onViewFaqClick = {},
            onContactSupportClick = {}
        )
    }
}
