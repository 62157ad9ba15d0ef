/*
 * Holds a composable lambda that renders a CreditsCard for a sample TopUpProduct with short text
 * fields and a no-op click handler.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup.cards

import androidx.compose.runtime.Composable

import com.soldetix.android.feature.mobile.top.up.domain.models.TopUpProduct

@Suppress("ktlint")
internal object ComposableSingletonsCreditsCardKt {
  val `lambda-1`: @Composable () -> Unit = @Composable {
    // Several arguments are Strings, so a reordered constructor would still compile with swapped
    // values.
    CreditsCard(
        TopUpProduct(
            "credits",
            "title",
            "description",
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
