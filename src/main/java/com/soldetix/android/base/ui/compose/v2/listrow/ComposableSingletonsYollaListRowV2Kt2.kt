/*
 * Supplies one RowScope content lambda that draws a single YollaRowIcon from ic_check_mark with
 * yollaPrimary, and nothing else.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRowIcon
import com.soldetix.android.base.ui.compose.yollaPrimary

internal object ComposableSingletonsYollaListRowV2Kt2 {

    /**
     * Unlike ComposableSingletonsYollaListRowV2Kt13, the color here is yollaPrimary rather than
     * primaryBlueColor.
     */
    val content: @Composable RowScope.() -> Unit = {
        YollaRowIcon(R.drawable.ic_check_mark, yollaPrimary)
    }
}
