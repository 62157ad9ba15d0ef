/*
 * Supplies a RowScope composable that shows the fixed text "Subitle" in the medium body style with
 * the secondary color. It fills the end slot of the end-aligned row text sample.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

internal val `ComposableSingletonsYollaListRowKtlambda-18`: @Composable RowScope.() -> Unit = {
    Text(
        text = "Subitle",
        style = YollaTextStyles.bodyM(color = YollaTextColors.secondary)
    )
}
