/*
 * Supplies one RowScope content lambda that draws a flag avatar from ic_flag_sweden, a 12 dp gap,
 * then a YollaRowText block. The layout matches ComposableSingletonsYollaListRowV2Kt11, except
 * that the avatar uses a drawable instead of a letter.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaAvatar
import com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents.YollaRowText

internal object ComposableSingletonsYollaListRowV2Kt16 {

    /**
     * Title and subtitle come from lambda_21 and lambda_22 on
     * ComposableSingletonsYollaListRowV2Kt, so that object must define both.
     */
    val content: @Composable RowScope.() -> Unit = {
        YollaAvatar(R.drawable.ic_flag_sweden)
        Spacer(Modifier.width(12.dp))
        YollaRowText(
            title = ComposableSingletonsYollaListRowV2Kt.lambda_21,
            subtitle = ComposableSingletonsYollaListRowV2Kt.lambda_22
        )
    }
}
