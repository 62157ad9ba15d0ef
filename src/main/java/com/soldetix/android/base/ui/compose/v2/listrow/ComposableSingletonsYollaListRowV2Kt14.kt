/*
 * Supplies one RowScope content lambda that renders the fixed text "Sweden (+46)" in a single
 * Text.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.gray800Color

internal object ComposableSingletonsYollaListRowV2Kt14 {

    /**
     * The style is subtitleSemibold with gray800Color, the same pairing used for the "Title" label
     * in ComposableSingletonsYollaListRowV2Kt17.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text(
            "Sweden (+46)",
            style = YollaTextStyles.subtitleSemibold(gray800Color)
        )
    }
}
