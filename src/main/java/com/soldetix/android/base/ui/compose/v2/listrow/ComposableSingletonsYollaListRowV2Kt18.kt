/*
 * Supplies one RowScope content lambda that renders a fixed subtitle string in a single Text.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.gray600Color

internal object ComposableSingletonsYollaListRowV2Kt18 {

    /**
     * The bodyRegular style with gray600Color matches the secondary labels in
     * ComposableSingletonsYollaListRowV2Kt10 and Kt15.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text(
            "Subitle",
            style = YollaTextStyles.bodyRegular(gray600Color)
        )
    }
}
