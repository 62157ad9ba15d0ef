/*
 * Draws a loading placeholder for a row as two shimmer blocks, 46 by 24 dp and 112 by 24 dp, kept
 * 12.dp apart.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.ShimmerEffect

@Composable
private fun androidx.compose.foundation.layout.RowScope.ComposableSingletonsYollaListRowV2Kt23() {
    // size comes before clip in the chain, so the shimmer is cut to a 6.dp rounded rectangle of
    // exactly that fixed size.
    ShimmerEffect(
        modifier = Modifier
            .size(46.dp, 24.dp)
            .clip(RoundedCornerShape(6.dp))
    )
    // This uses the same 12.dp gap as the radio-button row.
    Spacer(modifier = Modifier.width(12.dp))
    ShimmerEffect(
        modifier = Modifier
            .size(112.dp, 24.dp)
            .clip(RoundedCornerShape(6.dp))
    )
}
