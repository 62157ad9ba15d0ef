/*
 * Holds a composable lambda that renders a BundlesCard for a sample TopUpProduct with a long,
 * multi-part description and a no-op click handler.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup.cards

import androidx.compose.runtime.Composable

import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpProduct

@Suppress("ktlint")
internal object ComposableSingletonsBundlesCardKt {
  val `lambda-1`: @Composable () -> Unit = @Composable {
    // Arguments are positional, so their order must match the TopUpProduct constructor.
    BundlesCard(
        TopUpProduct(
            "credits",
            "title",
            "Local data: 2.5 GB. Local outgoing calls, FIC: $150. Local SMS: 500. Global IDD calls: $5. Validity: 30 days.",
            "badge",
            30,
            "TODO()",
            "TODO()",
            30.0,
            "USD",
            20.0,
            "EUR",
        )
    ) {}
  }
}
