/*
 * Shows the result of a mobile top-up payment, driven by the single successPayment flag. That flag
 * picks the illustration, title, subtitle, primary button label and the callback behind that
 * button. On its first composition the screen reports either completion or failure to analytics,
 * once. The layout centres the message in the space above the buttons, and a support button is
 * added only after a failure. Two previews render each outcome with an analytics implementation
 * whose methods do nothing.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.result

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.YollaScaffold
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonTertiary
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.analytics.AnalyticsFeatureTopUp
import com.soldetix.android.feature.mobile.top.up.R

import org.koin.compose.koinInject

/**
 * Outcome screen whose analytics dependency defaults to the Koin-provided instance, so callers
 * normally pass only the flag and the three callbacks; onSupportClick can fire only when
 * successPayment is false.
 */
@Composable
fun PaymentResultScreen(
    successPayment: Boolean,
    onSupportClick: () -> Unit,
    onExitClick: () -> Unit,
    onTryAgainClick: () -> Unit,
    analyticsFeatureTopUp: AnalyticsFeatureTopUp = koinInject()
) {
    val titleRes = if (successPayment) R.string.mobile_top_up_title_success_result else R.string.mobile_top_up_title_fail_result
    val subtitleRes = if (successPayment) R.string.mobile_top_up_subtitle_success_result else R.string.mobile_top_up_subtitle_fail_result
    val mainButtonRes = if (successPayment) R.string.mobile_top_up_continue else R.string.mobile_top_up_try_again
    // After a success the primary button leaves through onExitClick; after a failure it retries
    // through onTryAgainClick. onSupportClick is wired separately below.
    val onClickButton = if (successPayment) onExitClick else onTryAgainClick

    // Keyed on Unit, so the event is sent once when the screen enters composition, not on every
    // recomposition; if successPayment changed while the screen stayed shown, no second event
    // would be sent.
    LaunchedEffect(Unit) {
        if (successPayment) {
            analyticsFeatureTopUp.mobileTopUpCompleted()
        } else {
            analyticsFeatureTopUp.mobileTopUpFailed()
        }
    }

    YollaScaffold {
        // Fills the scaffold's content area with 16dp vertical padding and centres its single
        // child column.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(vertical = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // weight(1f) gives this column all the height left after the button column is
                // measured, so the illustration and texts are centred vertically in that space and
                // the buttons end up below it.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // A null contentDescription makes accessibility services skip the image; the
                    // title text below states the outcome.
                    Image(
                        painter = painterResource(
                            if (successPayment) R.drawable.ill_top_up_success else R.drawable.ill_top_up_failure
                        ),
                        contentDescription = null
                    )

                    Spacer(Modifier.height(8.dp))

                    Text(
                        text = stringResource(titleRes),
                        textAlign = TextAlign.Center,
                        style = YollaTextStyles.titleSAccent(YollaTextColors.secondary)
                    )

                    Spacer(Modifier.height(8.dp))

                    Text(
                        text = stringResource(subtitleRes),
                        textAlign = TextAlign.Center,
                        style = YollaTextStyles.headlineM(YollaTextColors.secondary)
                    )
                }

                // Holds the buttons in their natural height; its position comes from the weighted
                // column above it.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Label and action come from mainButtonRes and onClickButton, so both always
                    // match the same outcome.
                    YollaButtonPrimary(
                        text = stringResource(mainButtonRes),
                        modifier = Modifier.fillMaxWidth(),
                        onClick = onClickButton
                    )

                    // Only a failed payment offers a route to support, shown beneath the retry
                    // button.
                    if (!successPayment) {
                        YollaButtonTertiary(
                            text = stringResource(R.string.mobile_top_up_contact_support),
                            modifier = Modifier.fillMaxWidth(),
                            onClick = onSupportClick
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preview of the success state: continue button, no support button.
 */
@Preview
@Composable
private fun Prev1() {
    MainTheme {
        PaymentResultScreen(
            successPayment = true,
            analyticsFeatureTopUp = mockAnalytics,
            onExitClick = {},
            onTryAgainClick = {},
            onSupportClick = {}
        )
    }
}

/**
 * Preview of the failure state: try-again and contact-support buttons.
 */
@Preview
@Composable
private fun Prev2() {
    MainTheme {
        PaymentResultScreen(
            successPayment = false,
            analyticsFeatureTopUp = mockAnalytics,
            onExitClick = {},
            onTryAgainClick = {},
            onSupportClick = {}
        )
    }
}

/**
 * Implements every AnalyticsFeatureTopUp method as an empty body, so the previews can pass it
 * explicitly instead of resolving the default through koinInject, and the LaunchedEffect call
 * records nothing.
 */
private val mockAnalytics = object : AnalyticsFeatureTopUp {
    override fun mobileTopUpVisited() {}
    override fun mobileTopUpSelected(country: String) {}
    override fun mobileTopUpUnavailable(country: String) {}
    override fun mobileTopUpRecordClickedHistory() {}
    override fun mobileTopUpNewTopUpClickHistory() {}
    override fun mobileTopUpContactClickHistory() {}
    override fun mobileTopUpOnboardingContinued() {}
    override fun mobileTopUpProductSelected(amount: Double, productType: Boolean) {}
    override fun mobileTopUpCheckoutBegan() {}
    override fun mobileTopUpCompleted() {}
    override fun mobileTopUpFailed() {}
    override fun mobileTopUpTopUpAgainClickedRecord() {}
}
