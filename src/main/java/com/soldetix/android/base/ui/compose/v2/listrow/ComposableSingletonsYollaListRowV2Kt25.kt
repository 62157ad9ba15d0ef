/*
 * Shows the fixed price "US$8.00" in semibold subtitle style with gray800 color, the same styling
 * as the "~$4.0" and "US$4.75" samples.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.runtime.Composable

import com.soldetix.android.base.ui.compose.gray800Color
import com.soldetix.android.base.ui.compose.YollaTextStyles

@Composable
private fun androidx.compose.foundation.layout.RowScope.ComposableSingletonsYollaListRowV2Kt25() {
    androidx.compose.material3.Text(
        text = "US$8.00",
        style = YollaTextStyles.subtitleSemibold(gray800Color)
    )
}
