/*
 * Supplies one RowScope content lambda that places an icon, an 8 dp gap and a "12 min ago" label
 * in whatever Row invokes it. That Row, not this lambda, decides vertical alignment and overall
 * spacing.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.gray600Color
import com.soldetix.android.base.ui.compose.primaryBlueColor
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRowIcon

internal object ComposableSingletonsYollaListRowV2Kt10 {

    /**
     * Order matters: the icon, then the Spacer, then the Text, because RowScope children are laid
     * out from start to end in call order.
     */
    val content: @Composable RowScope.() -> Unit = {
        YollaRowIcon(R.drawable.ic_preview_demo, primaryBlueColor)
        Spacer(Modifier.width(8.dp))
        Text(
            "12 min ago",
            style = YollaTextStyles.bodyRegular(gray600Color)
        )
    }
}
