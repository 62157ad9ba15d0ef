/*
 * Shows a confirmation screen for a verified phone number: an image, a title and an explanatory
 * text centred above a full-width primary button. The screen holds no state. Its only output is
 * onClose, which the button calls directly, so the caller decides what closing means.
 */
package com.soldetix.android.ui.profile.screens.phone.numberverified

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.VerticalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.ui.profile.impl.R

@Composable
fun PhoneNumberVerifiedScreen(
    onClose: () -> Unit
) {
    // Only the height is forced here. The width comes from the content, and the full-width button
    // stretches it to the available width.
    Box(
        modifier = Modifier
            .fillMaxHeight()
            .background(YollaSurfaceColors.surface0),
        contentAlignment = Alignment.TopStart
    ) {
        // This align(Center) overrides the Box's TopStart alignment, so the whole block is centred
        // both vertically and horizontally.
        Column(
            modifier = Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The image and texts get 24dp side padding, which is separate from the button's 16dp,
            // so the text block is narrower than the button.
            Column(
                modifier = Modifier.padding(horizontal = 24.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Image(
                    painter = painterResource(id = R.drawable.phone_number_verified),
                    contentDescription = "Image"
                )
                VerticalSpacer(8.dp)
                Text(
                    text = stringResource(id = R.string.profile_text_phone_number_verified),
                    style = YollaTextStyles.titleSAccent(
                        YollaTextColors.secondary
                    )
                )
                VerticalSpacer(8.dp)
                // The explanatory text may wrap, so TextAlign.Center centres each of its lines;
                // the title has no textAlign and is only centred as a block.
                Text(
                    text = stringResource(id = R.string.profile_text_phone_number_verified_explanatory_text),
                    style = YollaTextStyles.headlineM(
                        YollaTextColors.secondary
                    ),
                    textAlign = TextAlign.Center
                )
            }
            // The 70dp gap keeps the button visually apart from the message group.
            VerticalSpacer(70.dp)
            YollaButtonPrimary(
                text = stringResource(R.string.profile_button_continue),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                onClick = onClose
            )
        }
    }
}

@PreviewLightDark
@Composable
private fun Preview() {
    MainTheme {
        // The preview passes an empty lambda, so the button does nothing when tapped.
        PhoneNumberVerifiedScreen(onClose = {})
    }
}
