/*
 * Renders a centred prompt for contacts access: an illustration, a title, a subtitle and one
 * primary button, separated by 24, 8 and 24 dp. The caller picks the button label through
 * goToSettings and handles the tap through onClick, so the composable keeps no state of its own.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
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
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.button.YollaButtonPrimary
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

@Composable
fun AllowAccessToContacts(
    goToSettings: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied to this Column, so any size or padding it sets wraps the
    // whole block, and each child is centred horizontally.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Image(
            painter = painterResource(id = R.drawable.allow_access_to_contacts),
            contentDescription = "Allow access to contacts",
        )
        VerticalSpacer(height = 24.dp)
        Text(
            text = stringResource(id = R.string.base_compose_components_title_allow_yolla_access_to_you_contacts),
            style = YollaTextStyles.titleMAccent(color = YollaTextColors.primary),
            textAlign = TextAlign.Center,
        )
        VerticalSpacer(height = 8.dp)
        Text(
            text = stringResource(id = R.string.base_compose_components_subtitle_allow_yolla_access_to_you_contacts),
            style = YollaTextStyles.bodyL(color = YollaTextColors.secondary),
            textAlign = TextAlign.Center,
        )
        VerticalSpacer(height = 24.dp)

        // The goToSettings flag only switches the label between a go-to-settings text and an
        // allow-access text, while onClick is passed through unchanged, so the caller must act on
        // the same flag when the button is tapped.
        YollaButtonPrimary(
            text = stringResource(
                id = if (goToSettings) R.string.base_compose_components_button_go_to_settings else R.string.base_compose_components_button_allow_access_to_contacts,
            ),
            onClick = onClick,
        )
    }
}

/**
 * This preview renders only the go-to-settings variant.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewAllowAccessToContacts() {
    MainTheme {
        AllowAccessToContacts(goToSettings = true, onClick = {})
    }
}
