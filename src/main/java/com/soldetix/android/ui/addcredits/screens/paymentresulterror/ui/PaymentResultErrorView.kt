/*
 * Shows a full-screen payment failure message: an error image, a fixed heading and a message taken
 * from the state sit in the middle, with a retry button and a contact-support button pinned to the
 * bottom. The message arrives as a TextResource in PaymentResultErrorUIState and is turned into
 * text with the current context while the screen is composed. Each button and the system back
 * action only call the matching callback, so the caller decides what happens next. A preview shows
 * the screen inside MainTheme with a fixed string-resource message.
 */
package com.soldetix.android.ui.addcredits.screens.paymentresulterror.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonTertiary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.ui.addcredits.impl.R
import androidx.compose.material3.Text

@Composable
fun PaymentResultErrorView(
    state: PaymentResultErrorUIState,
    onTryAgainClick: () -> Unit,
    onContactSupportClick: () -> Unit,
    onBackPress: () -> Unit,
) {
    // The padding comes after the background, so the surface colour fills the whole screen while
    // both columns are inset 32dp top and bottom and 16dp at the sides.
    Box(
        modifier =
            Modifier
                .fillMaxSize()
                .background(YollaSurfaceColors.surface0)
                .padding(vertical = 32.dp, horizontal = 16.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // Aligning to Center overrides the Box's TopStart content alignment for this column. The
        // Box places the message block and the button column on their own, not one below the
        // other.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.payment_result_error),
                contentDescription = "Error",
            )
            VerticalSpacer(4.dp)
            Text(
                text = stringResource(R.string.addcredits_feature_text_something_went_wrong),
                style = YollaTextStyles.titleSAccent(color = YollaTextColors.secondary),
            )
            VerticalSpacer(8.dp)
            // The TextResource is resolved through LocalContext because the message may be built
            // from a string resource id, as in the preview, rather than a literal string.
            Text(
                text = state.errorMessage.toString(LocalContext.current),
                textAlign = TextAlign.Center,
                style = YollaTextStyles.headlineM(color = YollaTextColors.secondary),
            )
        }

        // Bottom alignment keeps the action buttons at the foot of the padded area, however long
        // the message above is.
        Column(
            modifier = Modifier.align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Only the primary button fills the width. The tertiary button keeps its own width and
            // is centred by the column's horizontal alignment.
            YollaButtonPrimary(
                text = stringResource(R.string.addcredits_feature_button_try_again),
                modifier = Modifier.fillMaxWidth(),
                onClick = onTryAgainClick,
            )
            VerticalSpacer(8.dp)
            YollaButtonTertiary(
                text = stringResource(R.string.addcredits_feature_button_contact_support),
                onClick = onContactSupportClick,
            )
        }
    }

    // BackHandler sits outside the Box and is enabled by default, so while this screen is composed
    // the system back action calls onBackPress instead of the default back behaviour.
    BackHandler { onBackPress() }
}

@Preview
@Composable
private fun Preview() {
    // The preview uses the same support-contact string resource that the view model falls back to
    // when no message is given.
    val state =
        PaymentResultErrorUIState(
            errorMessage =
                TextResource(
                    R.string.addcredits_feature_text_please_contact_support_to_resolve_the_issue,
                ),
        )
    MainTheme {
        PaymentResultErrorView(
            state = state,
            onTryAgainClick = {},
            onContactSupportClick = {},
            onBackPress = {},
        )
    }
}
