/*
 * Supplies a shared row slot that passes Row21's price text and Row22's secondary text to
 * YollaRowText as start and end content, aligned horizontally to End.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRowText

internal object ComposableSingletonsYollaListRow24 {
    val lambda1: @Composable RowScope.() -> Unit = {
        YollaRowText(
            startContent = ComposableSingletonsYollaListRow21.lambda1,
            endContent = ComposableSingletonsYollaListRow22.lambda1,
            horizontalAlignment = androidx.compose.ui.Alignment.Companion.End,
        )
    }
}
