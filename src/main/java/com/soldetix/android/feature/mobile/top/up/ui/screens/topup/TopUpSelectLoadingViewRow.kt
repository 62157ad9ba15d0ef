/*
 * Lays out two placeholder blocks of equal width side by side. Each block is 42dp tall with 12dp
 * rounded corners, and an 8dp gap separates them.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.ShimmerEffect

@Composable
internal fun LazyItemScope.TopUpSelectLoadingViewRow() {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The function extends LazyItemScope, but weight comes from the Row lambda's RowScope.
        // Each block takes half the width left after the spacer, so a 328dp row gives (328 - 8) /
        // 2 = 160dp per block.
        ShimmerEffect(
            modifier = Modifier
                .height(42.dp)
                .weight(1f)
                .clip(RoundedCornerShape(12.dp)),
        )
        Spacer(modifier = Modifier.width(8.dp))
        ShimmerEffect(
            modifier = Modifier
                .height(42.dp)
                .weight(1f)
                .clip(RoundedCornerShape(12.dp)),
        )
    }
}
