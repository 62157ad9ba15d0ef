/*
 * Supplies one RowScope content lambda that draws a YollaRowText block, passing Alignment.End
 * first and then lambda_24 and lambda_25 from ComposableSingletonsYollaListRowV2Kt.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaRowText

internal object ComposableSingletonsYollaListRowV2Kt19 {

    /**
     * The arguments are positional, so their order must match the order of YollaRowText's
     * parameters.
     */
    val content: @Composable RowScope.() -> Unit = {
        YollaRowText(
            Alignment.End,
            ComposableSingletonsYollaListRowV2Kt.lambda_24,
            ComposableSingletonsYollaListRowV2Kt.lambda_25
        )
    }
}
