/*
 * Builds a Compose screen with two ways out: a bottom button supplied by BaseTopUpButtonScreen
 * that calls onGoToSupportClick, and a tertiary FAQ button in the centered body that calls
 * onGoToFaqClick. The base screen lays out the bottom button and passes a bottom padding into its
 * content lambda. GoToSupportContent applies that padding so its centered stack stays clear of the
 * button. The two composables share nothing beyond the callbacks and that padding value.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.support

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.domain.entity.ButtonState
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonTertiary
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.mobile.top.up.R
import com.soldetix.android.feature.mobile.top.up.ui.screens.base.BaseTopUpButtonScreen

/**
 * Only onGoToFaqClick and onGoToSupportClick are required. The back callback defaults to an empty
 * lambda, so a caller that omits it gets a back action that does nothing.
 */
@Composable
fun GoToSupportScreen(
    operatorLogo: String = "",
    onBackClick: () -> Unit = {},
    onGoToFaqClick: () -> Unit,
    onGoToSupportClick: () -> Unit
) {
    var height by remember { mutableStateOf(0.dp) }

    // The base screen's amount-button slot is reused as the contact-support button, so
    // onButtonClick opens support. The button is always in the NORMAL state here.
    BaseTopUpButtonScreen(
        title = "",
        buttonText = stringResource(R.string.mobile_top_up_contact_support),
        state = ButtonState.NORMAL,
        onButtonClick = onGoToSupportClick,
        onBackClick = onBackClick,
        onButtonHeightCalculated = { height = it },
        content = { bottomContentPadding ->
            GoToSupportContent(
                onGoToFaqClick = onGoToFaqClick,
                bottomContentPadding = bottomContentPadding
            )
        }
    )
}

/**
 * Stacks the illustration, title, subtitle and FAQ link in one centered column. All visible text
 * comes from string resources, so wording changes belong in the resource files rather than here.
 */
@Composable
private fun GoToSupportContent(
    onGoToFaqClick: () -> Unit,
    bottomContentPadding: Dp
) {
    // Centering happens inside the padded area, so the stack sits above the button rather than at
    // the screen's middle. For example, with 80.dp of padding in an 800.dp-tall box, the center
    // falls 360.dp from the top.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = bottomContentPadding),
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With contentDescription set to null, accessibility services treat the image as
            // decorative and skip it.
            Image(
                painter = painterResource(R.drawable.ill_top_up_success),
                contentDescription = null
            )
            // Each of the three 8.dp spacers gives the same gap between neighbouring items.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.mobile_top_up_contact_support_screen_title),
                style = YollaTextStyles.titleSAccent(color = YollaTextColors.secondary),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = stringResource(R.string.mobile_top_up_contact_support_screen_subtitle),
                style = YollaTextStyles.headlineM(color = YollaTextColors.secondary),
                textAlign = TextAlign.Center,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // The support action lives only on the base screen's bottom button, so this button
            // reaches just the FAQ.
            YollaButtonTertiary(
                text = stringResource(R.string.mobile_top_up_contact_support_screen_view_faq),
                onClick = onGoToFaqClick
            )
        }
    }
}
