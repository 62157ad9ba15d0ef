/*
 * Fills a row slot with a "Best choice" badge followed by a chevron, placed from start to end in
 * call order.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaBadge
import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaChevron

@Composable
private fun RowScope.ComposableSingletonsYollaListRowV2Kt26() {
    YollaBadge(
        text = "Best choice",
    )
    // This gap is 8.dp, narrower than the 12.dp gaps in the radio-button and shimmer rows.
    Spacer(modifier = Modifier.width(8.dp))
    YollaChevron()
}
