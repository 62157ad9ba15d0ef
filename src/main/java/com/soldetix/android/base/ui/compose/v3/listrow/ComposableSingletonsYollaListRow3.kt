/*
 * Supplies a shared row slot with one long fixed sentence in the large body style and the primary
 * text color.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

internal object ComposableSingletonsYollaListRow3 {
    /**
     * Unlike Row21 and Row25, this text uses bodyL rather than bodyLAccent.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        androidx.compose.material3.Text(
            text = "Long long long long long long long long long long text text text text text text",
            style = YollaTextStyles.bodyL(YollaTextColors.primary),
        )
    }
}
