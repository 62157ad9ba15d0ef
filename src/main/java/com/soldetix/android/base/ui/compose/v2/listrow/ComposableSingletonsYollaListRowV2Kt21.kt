/*
 * Shows the fixed price "~$4.0" in semibold subtitle style with gray800 color, as content for a
 * composable that runs in RowScope.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.runtime.Composable

import com.soldetix.android.base.ui.compose.gray800Color
import com.soldetix.android.base.ui.compose.YollaTextStyles

@Composable
private fun androidx.compose.foundation.layout.RowScope.ComposableSingletonsYollaListRowV2Kt21() {
    androidx.compose.material3.Text(
        text = "~$4.0",
        style = YollaTextStyles.subtitleSemibold(gray800Color)
    )
}
