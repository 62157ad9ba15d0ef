package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/**
 * Composable function for rendering the badge on the top app bar icon.
 */
@Composable
internal fun BoxScope.ComposableSingletonsYollaMainTopBarKt3() {
    // Same content as ComposableSingletonsYollaMainTopBarKt2; this is the one the badge slot uses.
    YollaTopBarIconBadge()
}
