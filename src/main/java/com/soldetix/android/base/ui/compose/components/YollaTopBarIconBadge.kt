/*
 * Draws a small filled Material badge with no content, used as a dot beside top bar titles and
 * icons.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.v3.colors.YollaBadgeColors

@Composable
fun YollaTopBarIconBadge(
    modifier: Modifier = Modifier,
    size: Dp = 10.dp
) {
    // The caller's modifier runs before the size, so an offset passed in moves the dot without
    // changing its size.
    Badge(
        modifier = modifier.size(size),
        containerColor = YollaBadgeColors.bg,
        contentColor = YollaBadgeColors.bg,
    )
}
