/*
 * Supplies a shared row slot that shows the text "6 months" in the accent large primary style,
 * then an 8 dp spacer and a "Save 44%" badge.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaBadge

internal object ComposableSingletonsYollaListRow27 {
    /**
     * Row29 passes this as the start content of YollaRowText and pairs it with Row28's billing
     * line.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = "6 months",
            style = YollaTextStyles.bodyLAccent(YollaTextColors.primary),
        )
        androidx.compose.foundation.layout.Spacer(modifier = androidx.compose.ui.Modifier.width(
            8.dp
        ))
        YollaBadge(
            "Save 44%",
        )
    }
}
