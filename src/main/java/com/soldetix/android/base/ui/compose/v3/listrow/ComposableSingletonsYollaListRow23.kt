/*
 * Supplies a shared row slot of two shimmer placeholders side by side: a 46 by 24 dp block and a
 * 112 by 24 dp block, separated by a 12 dp spacer.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.ShimmerEffect

internal object ComposableSingletonsYollaListRow23 {
    /**
     * Each placeholder is sized before it is clipped to a 6 dp rounded rectangle, so the clip
     * follows the 24 dp height. With the spacer, the slot is 46 + 12 + 112 = 170 dp wide.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        ShimmerEffect(
            modifier = androidx.compose.ui.Modifier.size(
                46.dp,
                24.dp
            ).clip(
                shape = androidx.compose.foundation.shape.RoundedCornerShape(
                    6.dp
                )
            ),
        )
        androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.width(
            12.dp
        ))
        ShimmerEffect(
            modifier = androidx.compose.ui.Modifier.size(
                112.dp,
                24.dp
            ).clip(
                shape = androidx.compose.foundation.shape.RoundedCornerShape(
                    6.dp
                )
            ),
        )
    }
}
