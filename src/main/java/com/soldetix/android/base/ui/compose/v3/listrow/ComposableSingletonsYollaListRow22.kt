/*
 * Supplies a shared row slot showing the fixed text "Subitle" in the medium body style with the
 * secondary text color.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

internal object ComposableSingletonsYollaListRow22 {
    /**
     * Row24 passes this as the end content, paired with Row21's text.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = "Subitle",
            style = YollaTextStyles.bodyM(YollaTextColors.secondary),
        )
    }
}
