/*
 * Supplies one RowScope content lambda that draws a single YollaRowIcon from ic_preview_demo with
 * primaryBlueColor, and nothing else.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.primaryBlueColor
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRowIcon

internal object ComposableSingletonsYollaListRowV2Kt13 {

    /**
     * Both arguments are fixed, so each call renders the same icon.
     */
    val content: @Composable RowScope.() -> Unit = {
        YollaRowIcon(R.drawable.ic_preview_demo, primaryBlueColor)
    }
}
