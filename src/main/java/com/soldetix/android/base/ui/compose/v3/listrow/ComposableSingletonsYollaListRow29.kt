/*
 * Supplies a shared row slot that passes Row27's label and badge, and Row28's billing text, to
 * YollaRowText as start and end content.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRowText

internal object ComposableSingletonsYollaListRow29 {
    /**
     * Unlike Row24, this call leaves horizontalAlignment unset.
     */
    val lambda1: @Composable RowScope.() -> Unit = {
        YollaRowText(
            startContent = ComposableSingletonsYollaListRow27.lambda1,
            endContent = ComposableSingletonsYollaListRow28.lambda1,
        )
    }
}
