/*
 * Shows the top-up selection loading state by delegating wholly to TopUpSelectLoadingView.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup

import androidx.compose.runtime.Composable

@Composable
internal fun TopUpSelectLoadingViewContent() {
    TopUpSelectLoadingView()
}
