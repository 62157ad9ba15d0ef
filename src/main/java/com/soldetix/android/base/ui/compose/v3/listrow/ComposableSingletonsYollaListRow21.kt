/*
 * Supplies a shared row slot showing the fixed text "~$4.0" in the accent large body style with
 * the primary text color.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

internal object ComposableSingletonsYollaListRow21 {
    /**
     * Row24 passes this lambda to YollaRowText as its start content.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = "~$4.0",
            style = YollaTextStyles.bodyLAccent(YollaTextColors.primary),
        )
    }
}
