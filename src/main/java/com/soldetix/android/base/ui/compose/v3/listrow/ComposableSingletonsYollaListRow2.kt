/*
 * Supplies one shared row slot that shows a check-mark icon tinted with the brand500 icon color.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRowIcon

internal object ComposableSingletonsYollaListRow2 {
    /**
     * The lambda is stored once in an object, so every caller reuses this same instance.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        YollaRowIcon(
            R.drawable.ic_check_mark,
            YollaIconColors.brand500
        )
    }
}
