/*
 * Supplies one RowScope content lambda that renders the literal "Title" in a single Text, styled
 * subtitleSemibold with gray800Color.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.gray800Color

internal object ComposableSingletonsYollaListRowV2Kt17 {

    /**
     * This is the same style as the "Sweden (+46)" label in
     * ComposableSingletonsYollaListRowV2Kt14.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text(
            "Title",
            style = YollaTextStyles.subtitleSemibold(gray800Color)
        )
    }
}
