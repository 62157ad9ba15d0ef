/*
 * Supplies one RowScope content lambda that draws an avatar built from the letter N, a 12 dp gap,
 * then a YollaRowText block.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaAvatar
import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaRowText

internal object ComposableSingletonsYollaListRowV2Kt11 {

    /**
     * Title and subtitle are lambda_17 and lambda_18 from ComposableSingletonsYollaListRowV2Kt, so
     * that object must define both.
     */
    val content: @Composable RowScope.() -> Unit = {
        YollaAvatar("N")
        Spacer(Modifier.width(12.dp))
        YollaRowText(
            title = ComposableSingletonsYollaListRowV2Kt.lambda_17,
            subtitle = ComposableSingletonsYollaListRowV2Kt.lambda_18
        )
    }
}
