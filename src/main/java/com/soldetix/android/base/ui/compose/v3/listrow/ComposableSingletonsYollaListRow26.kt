/*
 * Supplies a shared row slot that shows a "Best choice" badge followed by a chevron, with an 8 dp
 * spacer between them.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaBadge
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaChevron

internal object ComposableSingletonsYollaListRow26 {
    /**
     * The 8 dp gap here is narrower than the 12 dp gaps used in Row20 and Row23.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        YollaBadge(
            "Best choice",
        )
        androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.width(
            8.dp
        ))
        YollaChevron()
    }
}
