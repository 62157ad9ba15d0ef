/*
 * Draws a 36dp circular placeholder, a 12dp gap and a 112dp by 24dp bar in the caller's row, 160dp
 * wide in all.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.ShimmerEffect

@Composable
internal fun RowScope.TopUpSelectLoadingViewRowContent() {
    ShimmerEffect(
        modifier = Modifier
            .size(36.dp)
            .clip(CircleShape)
    )
    Spacer(modifier = Modifier.width(12.dp))
    // This bar is not clipped, so it keeps square corners.
    ShimmerEffect(modifier = Modifier.size(width = 112.dp, height = 24.dp))
}
