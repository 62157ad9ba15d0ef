package com.soldetix.android.home.ui.screens.home.components.banner

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldetix.android.home.impl.R

/** Sample contents shown in the previews of the home screen banners. */
internal object ComposableSingletons {
  /** Home screen banner asking the user to verify the email. */
  val homeScreenBannerLambda: @Composable () -> Unit = {
    HomeScreenBanner(R.drawable.ic_verify_email_banner, "Please verify your email", "Verify", {})
  }

  /** Verify email banner with a no-op click handler. */
  val verifyEmailBannerLambda: @Composable () -> Unit = {
    VerifyEmailBanner({})
  }

  /** Welcome offers banner with sample values and padding. */
  val welcomeOffersBannerLambda: @Composable () -> Unit = {
    WelcomeOffersBanner(7, {}, Modifier.padding(16.dp))
  }
}
