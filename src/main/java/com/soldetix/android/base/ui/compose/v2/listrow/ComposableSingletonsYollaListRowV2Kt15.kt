/*
 * Supplies one RowScope content lambda that renders a fixed price label in a single Text, styled
 * bodyRegular with gray600Color.
 */
package com.soldetix.android.base.ui.compose.v2.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.gray600Color

internal object ComposableSingletonsYollaListRowV2Kt15 {

    /**
     * The backslash escapes the dollar sign, so Kotlin prints it literally instead of starting a
     * string template.
     */
    val content: @Composable RowScope.() -> Unit = {
        Text(
            "from \$0.35/min",
            style = YollaTextStyles.bodyRegular(gray600Color)
        )
    }
}
