/*
 * Shows the fixed text "per month" in regular body style with gray600 color, the styling also used
 * by the "Subitle" and billing-note samples.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.runtime.Composable

import com.soldetix.android.base.ui.compose.gray600Color
import com.soldetix.android.base.ui.compose.YollaTextStyles

@Composable
private fun androidx.compose.foundation.layout.RowScope.ComposableSingletonsYollaListRowV2Kt31() {
    androidx.compose.material3.Text(
        text = "per month",
        style = YollaTextStyles.bodyRegular(gray600Color)
    )
}
