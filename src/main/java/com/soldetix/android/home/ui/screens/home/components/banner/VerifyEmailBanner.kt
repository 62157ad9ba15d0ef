/*
 * Shows the email-verification banner by calling HomeScreenBanner with a fixed icon and with its
 * message and action label read from string resources. Callers pass only the click handler and, if
 * needed, a modifier.
 */
package com.soldetix.android.home.ui.screens.home.components.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.home.impl.R

@Composable
fun VerifyEmailBanner(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    HomeScreenBanner(
        iconRes = R.drawable.ic_verify_email_banner,
        text = stringResource(id = R.string.feature_home_verify_email_banner_message),
        buttonName = stringResource(id = R.string.feature_home_button_verify_email_banner),
        onClick = onClick,
        modifier = modifier,
    )
}

/**
 * The preview renders the banner with a no-op click inside MainTheme.
 */
@Preview
@Composable
private fun VerifyEmailBannerPreview() {
    MainTheme {
        VerifyEmailBanner(
            onClick = {},
        )
    }
}
