/*
 * Supplies a RowScope composable that shows the fixed label "Sweden (+46)" in the accented large
 * body style with the primary text color. The flag-avatar row sample uses it as start content.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

internal val `ComposableSingletonsYollaListRowKtlambda-14`: @Composable RowScope.() -> Unit = {
    Text(
        text = "Sweden (+46)",
        style = YollaTextStyles.bodyLAccent(color = YollaTextColors.primary)
    )
}
