/*
 * Supplies a shared row slot showing the fixed text "US$8.00" in the accent large body style with
 * the primary text color.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

internal object ComposableSingletonsYollaListRow25 {
    /**
     * It uses the same style as Row21, so the two prices render alike.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = "US$8.00",
            style = YollaTextStyles.bodyLAccent(YollaTextColors.primary),
        )
    }
}
