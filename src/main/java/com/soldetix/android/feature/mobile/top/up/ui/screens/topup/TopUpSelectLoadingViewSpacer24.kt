/*
 * Adds a fixed 24dp vertical gap between lazy-list items. It sets no width and can only be called
 * inside a LazyItemScope.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.TopUpSelectLoadingViewSpacer24() {
    Spacer(Modifier.height(24.dp))
}
