package com.soldetix.android.base.ui.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors

/**
 * Icons the small action button can show.
 */
enum class YollaIcons(@DrawableRes val drawableRes: Int) {
    SUBMIT(R.drawable.ic_arrow_right),
}

/**
 * Small square brand-coloured button holding one icon; onClick runs on tap while enabled.
 */
@Composable
fun YollaActionButtonSmall(
    icon: YollaIcons,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .size(40.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(if (enabled) YollaIconColors.brand500 else YollaIconColors.muted)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        YollaIcon(drawableRes = icon.drawableRes, tint = YollaIconColors.inverted)
    }
}
