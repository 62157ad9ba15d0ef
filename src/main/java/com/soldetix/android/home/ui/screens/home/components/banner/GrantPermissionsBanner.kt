/*
 * Shows a home screen banner asking the user to grant permissions by filling the shared
 * HomeScreenBanner with this banner's icon and texts, plus a themed preview with a no-op click.
 */
package com.soldetix.android.home.ui.screens.home.components.banner

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.home.impl.R

@Preview
@Composable
private fun VerifyEmailBannerPreview() {
  MainTheme {
    GrantPermissionsBanner(onClick = {})
  }
}

@Composable
fun GrantPermissionsBanner(onClick: () -> Unit, modifier: Modifier = Modifier) {
  // Both texts are resolved from resources during composition, so they follow the current locale;
  // the click handler and modifier pass through unchanged.
  HomeScreenBanner(
    iconRes = R.drawable.grant_permissions_banner_icon,
    text = stringResource(R.string.feature_home_text_banner_grant_permissions),
    buttonName = stringResource(R.string.feature_home_button_banner_grant_permissions),
    onClick = onClick,
    modifier = modifier,
  )
}
