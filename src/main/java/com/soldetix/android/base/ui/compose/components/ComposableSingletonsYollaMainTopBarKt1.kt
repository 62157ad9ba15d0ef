package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Empty row content for the top bar.
 */
@Composable
internal fun RowScope.ComposableSingletonsYollaMainTopBarKt1() {
}
