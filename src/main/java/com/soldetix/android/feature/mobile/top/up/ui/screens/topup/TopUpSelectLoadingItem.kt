/*
 * Draws one placeholder row for a lazy list while top-up items load: a shimmer card followed by a
 * gap.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldetix.android.feature.mobile.top.up.ui.screens.topup.cards.ShimmerCard

@Composable
fun LazyItemScope.TopUpSelectLoadingItem(index: Int) {
    ShimmerCard()
    // The 8 dp spacer below each card keeps stacked placeholder rows apart.
    Spacer(modifier = Modifier.height(8.dp))
}
