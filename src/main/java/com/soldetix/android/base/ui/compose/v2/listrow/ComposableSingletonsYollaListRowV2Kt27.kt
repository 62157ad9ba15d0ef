/*
 * Shows the plan title "6 months" in semibold subtitle style with gray800 color, followed by a
 * "Save 44%" badge.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.gray800Color
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaBadge

@Composable
private fun RowScope.ComposableSingletonsYollaListRowV2Kt27() {
    Text(
        text = "6 months",
        style = YollaTextStyles.subtitleSemibold(gray800Color),
    )
    // The badge comes after the text only because of call order in RowScope, so swapping the Text
    // and YollaBadge calls reverses them, keeping the 8.dp gap between them.
    Spacer(modifier = Modifier.width(8.dp))
    YollaBadge(
        text = "Save 44%",
    )
}
