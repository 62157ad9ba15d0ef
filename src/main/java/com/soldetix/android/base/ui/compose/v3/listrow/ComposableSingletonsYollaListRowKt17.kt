/*
 * Supplies a RowScope composable that shows the fixed text "Title" in the accented large body
 * style with the primary color. It fills the start slot of the end-aligned row text sample.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

internal val `ComposableSingletonsYollaListRowKtlambda-17`: @Composable RowScope.() -> Unit = {
    Text(
        text = "Title",
        style = YollaTextStyles.bodyLAccent(color = YollaTextColors.primary)
    )
}
