/*
 * Shows a full-screen confirmation that a verification email was sent, with an image, a title, an
 * inbox hint and a continue button stacked in one column. The view holds no state of its own, and
 * its only interaction hands the button click to the caller's onContinueClick.
 */
package com.soldetix.android.ui.profile.screens.email.components

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.ui.profile.impl.R

@Composable
fun EmailSentSuccessfullyView(
    onContinueClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The Box fills the space it is given and paints the surface colour, so the caller's modifier
    // is applied first and the size and background follow it.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = YollaSurfaceColors.surface0),
        contentAlignment = Alignment.TopStart
    ) {
        // Align Center places the whole column in the middle of the Box in place of the Box's
        // TopStart default, while Arrangement.Top keeps the children packed together rather than
        // spread over the height.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image comes from the profile module's drawable resources, and accessibility
            // services read out the content description.
            Image(
                painter = painterResource(id = R.drawable.email_sent_successfully),
                contentDescription = "Email sent successfully!",
            )

            VerticalSpacer(8.dp)

            Text(
                text = stringResource(R.string.profile_title_email_sent_successfully),
                textAlign = TextAlign.Center,
                style = YollaTextStyles.titleSAccent(YollaTextColors.secondary),
            )

            VerticalSpacer(8.dp)

            Text(
                text = stringResource(R.string.profile_text_to_complete_verification_please_check_your_inbox),
                textAlign = TextAlign.Center,
                style = YollaTextStyles.headlineM(YollaTextColors.secondary),
            )

            // This 115.dp gap is far larger than the 8.dp gaps above it, which sets the button
            // apart from the text block.
            VerticalSpacer(115.dp)

            // The button spans the column's width, which is the screen width minus 16.dp on each
            // side.
            YollaButtonPrimary(
                text = stringResource(R.string.profile_button_continue),
                modifier = Modifier.fillMaxWidth(),
                onClick = onContinueClick
            )
        }
    }
}

/**
 * The preview wraps the view in MainTheme and passes a click handler that does nothing, so the
 * screen renders without any navigation attached.
 */
@Preview(showBackground = true)
@Composable
private fun EmailSentSuccessfullyViewPreview() {
    MainTheme {
        EmailSentSuccessfullyView(
            onContinueClick = {}
        )
    }
}
