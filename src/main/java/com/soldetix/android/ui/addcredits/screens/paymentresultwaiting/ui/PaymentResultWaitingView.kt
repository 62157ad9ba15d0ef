/*
 * Shows the screen that waits for a payment result: a fixed slot at the top holds either a spinner
 * or a warning image, and centred title and subtitle texts sit below it. A primary continue button
 * is pinned to the bottom edge. All content comes from a PaymentResultWaitingState, and the only
 * callback out is onContinueClick. Two previews render the spinner state and the warning state,
 * each in day and night mode.
 */
package com.soldetix.android.ui.addcredits.screens.paymentresultwaiting.ui

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.invisibleIf
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.ui.addcredits.impl.R

@Composable
internal fun PaymentResultWaitingView(
    state: PaymentResultWaitingState,
    onContinueClick: () -> Unit,
) {
    // The title and subtitle are turned into strings through toString(context), so the
    // composition's Context is read once here for both.
    val context = LocalContext.current

    // The outer Box lets the button align to the bottom on top of the column. Because the column
    // fills the whole screen, its content stays vertically centred whatever the button does.
    Box(Modifier.fillMaxSize()) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp),
        ) {
            // The fixed 124dp height gives this slot the same size whether it shows the spinner or
            // the image. The spinner is aligned to the bottom centre so it sits just above the
            // title.
            Box(modifier = Modifier.height(124.dp)) {
                // If progressBarIsVisible is true, the spinner is shown. If it is false, the
                // warning drawable is shown in its place.
                if (state.progressBarIsVisible) {
                    CircularProgressIndicator(
                        modifier = Modifier.align(Alignment.BottomCenter)
                    )
                } else {
                    Image(
                        painter = painterResource(R.drawable.payment_process_takes_too_long),
                        contentDescription = "Warning",
                    )
                }
            }

            VerticalSpacer(8.dp)
            Text(
                text = state.title.toString(context),
                style = YollaTextStyles.titleSAccent(YollaTextColors.secondary),
                textAlign = TextAlign.Center,
            )
            VerticalSpacer(4.dp)
            Text(
                text = state.subtitle.toString(context),
                style = YollaTextStyles.headlineM(YollaTextColors.secondary),
                textAlign = TextAlign.Center,
            )
        }
        // The button is declared after the column, so it is drawn above it. Its 16dp side padding
        // matches the column's horizontal padding. The invisibleIf modifier receives true when
        // buttonIsVisible is false.
        YollaButtonPrimary(
            text = stringResource(R.string.addcredits_feature_waiting_screen_button_continue),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 32.dp,
                )
                .invisibleIf(state.buttonIsVisible.not()),
            onClick = onContinueClick
        )
    }
}

/**
 * Each preview carries two Preview annotations so that it renders in both the default and the
 * night UI mode.
 */
@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun Preview() {
    MainTheme {
        // Only progressBarIsVisible is set here, so the other state fields keep their constructor
        // defaults.
        PaymentResultWaitingView(
            state = PaymentResultWaitingState(
                progressBarIsVisible = true
            ),
            onContinueClick = {}
        )
    }
}

@Preview
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
private fun PreviewProcessTooLong() {
    MainTheme {
        // Passing false selects the warning image instead of the spinner.
        PaymentResultWaitingView(
            state = PaymentResultWaitingState(
                progressBarIsVisible = false
            ),
            onContinueClick = {}
        )
    }
}
