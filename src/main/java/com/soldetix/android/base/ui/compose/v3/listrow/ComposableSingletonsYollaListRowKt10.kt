/*
 * Supplies a fixed RowScope composable that the letter-avatar row sample passes as its end
 * content. It shows a brand-tinted demo icon, an 8 dp gap, and then secondary-colored body text
 * giving a relative time.
 */
package com.soldetix.android.base.ui.compose.v3.listrow

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents.YollaRowIcon
import com.soldetix.android.base.ui.compose.R

/**
 * Children are placed in call order, so the Spacer sits between the icon and the text. Its 8 dp
 * width is the only gap between them, because this lambda sets no arrangement of its own.
 */
internal val `ComposableSingletonsYollaListRowKtlambda-10`: @Composable RowScope.() -> Unit = {
    YollaRowIcon(iconId = R.drawable.ic_preview_demo, tint = YollaIconColors.brand500)
    Spacer(modifier = Modifier.width(8.dp))
    Text(
        text = "12 min ago",
        style = YollaTextStyles.bodyM(color = YollaTextColors.secondary)
    )
}
