/*
 * Supplies a RowScope composable that shows a fixed price line in the medium body style with the
 * secondary text color. The Sweden row sample uses it as end content.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

/**
 * In Kotlin, a dollar sign followed by a digit does not start a string template, so "$0.35" prints
 * exactly as written.
 */
internal val `ComposableSingletonsYollaListRowKtlambda-15`: @Composable RowScope.() -> Unit = {
    Text(
        text = "from $0.35/min",
        style = YollaTextStyles.bodyM(color = YollaTextColors.secondary)
    )
}
