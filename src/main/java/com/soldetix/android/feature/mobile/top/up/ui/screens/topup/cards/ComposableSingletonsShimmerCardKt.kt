/*
 * Holds a single composable lambda that renders a ShimmerCard with no arguments passed.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup.cards

import androidx.compose.runtime.Composable

@Suppress("ktlint")
internal object ComposableSingletonsShimmerCardKt {
  val `lambda-1`: @Composable () -> Unit = @Composable { ShimmerCard() }
}
