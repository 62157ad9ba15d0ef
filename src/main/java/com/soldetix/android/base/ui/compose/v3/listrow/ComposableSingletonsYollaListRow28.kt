/*
 * Supplies a shared row slot showing the billing text "$28.48 billed every 6 months" in the medium
 * body style with the secondary text color.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

internal object ComposableSingletonsYollaListRow28 {
    /**
     * Row29 uses this as its end content.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = "$28.48 billed every 6 months",
            style = YollaTextStyles.bodyM(YollaTextColors.secondary),
        )
    }
}
