package com.soldetix.android.feature.mobile.top.up.ui.screens.onboarding

import androidx.compose.runtime.Composable

/**
 * Both callbacks are no-ops, so rejecting or allowing here does nothing.
 */
internal val ComposableSingletonsOnboardingScreenKt1: @Composable () -> Unit = {
  OnboardingScreen(onReject = {}, onAllow = {})
}
