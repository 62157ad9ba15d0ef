package com.soldetix.android.feature.mobile.top.up.ui.screens.onboarding

import androidx.compose.runtime.Composable

/**
 * Both callbacks are no-ops, so going back or continuing here does nothing.
 */
internal val ComposableSingletonsOnboardingScreenKt1: @Composable () -> Unit = {
  OnboardingScreen(onBackPressed = {}, onContinuePressed = {})
}
