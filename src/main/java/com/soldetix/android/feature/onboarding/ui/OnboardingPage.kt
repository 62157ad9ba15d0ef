/*
 * Holds one onboarding page: composable title, plain subtitle, Boolean-driven illustration
 * composable.
 */
package com.soldetix.android.feature.onboarding.ui

import androidx.compose.runtime.Composable

internal data class OnboardingPage(
    val title: @Composable () -> Unit,
    val subtitle: String,
    val illustration: @Composable (Boolean) -> Unit
)
