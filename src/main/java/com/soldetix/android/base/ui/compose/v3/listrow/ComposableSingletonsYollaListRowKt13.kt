/*
 * Supplies a RowScope composable that holds only one row icon. The icon is the demo drawable
 * tinted with the brand500 icon color, with no spacing or text around it.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRowIcon
import com.soldetix.android.base.ui.compose.R

internal val `ComposableSingletonsYollaListRowKtlambda-13`: @Composable RowScope.() -> Unit = {
    YollaRowIcon(iconId = R.drawable.ic_preview_demo, tint = YollaIconColors.brand500)
}
