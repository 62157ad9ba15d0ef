/*
 * Shows the fixed text "Subitle", spelled as written, in regular body style with gray600 color,
 * inside a RowScope slot.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.runtime.Composable

import com.soldetix.android.base.ui.compose.gray600Color
import com.soldetix.android.base.ui.compose.YollaTextStyles

@Composable
private fun androidx.compose.foundation.layout.RowScope.ComposableSingletonsYollaListRowV2Kt22() {
    androidx.compose.material3.Text(
        text = "Subitle",
        style = YollaTextStyles.bodyRegular(gray600Color)
    )
}
