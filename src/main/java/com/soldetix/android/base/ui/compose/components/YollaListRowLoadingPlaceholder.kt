/*
 * Renders a shimmering skeleton of a list row while its content loads: a Row of optional left,
 * center and right placeholder blocks and a trailing chevron, then an optional divider. Each
 * block's width comes from its LoadingPlaceholderType, and an AVATAR left slot is drawn round. The
 * center slot takes the remaining width through weight, which keeps the right slot and chevron at
 * the end. The private Placeholder draws each rectangular block with ShimmerEffect.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.ShimmerEffect
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors

/**
 * Each null argument leaves that slot out, and chevronIsVisible controls the trailing chevron.
 * leftSideDivider draws a divider under the row that starts after the left slot.
 */
@Composable
public fun YollaListRowLoadingPlaceholder(
    left: LoadingPlaceholderType?,
    center: LoadingPlaceholderType?,
    right: LoadingPlaceholderType?,
    leftSideDivider: Boolean = true,
    chevronIsVisible: Boolean = true
) {
    val leading = left
    val value = center
    val label = right
    // enabled mirrors chevronIsVisible and gates both the chevron and the spacer before it.
    val enabled = chevronIsVisible
    // The Column stacks the row above its divider so both share the same width.
    Column {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(ListRowContent.DEFAULT_HEIGHT)
            .padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        leading?.let {
            // AVATAR gets the round placeholder; every other type gets a rectangular block at the
            // type's width.
            if (leading == LoadingPlaceholderType.AVATAR) {
                YollaRoundPlaceholder(leading.width)
            } else {
                Placeholder(leading.width)
            }
            HorizontalSpacer(12.dp)
        }

        if (value != null) {
            Row(
                modifier = Modifier.weight(1F),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Placeholder(value.width)
                HorizontalSpacer(12.dp)
            }
        } else {
            // With no center slot, an empty weighted Box still fills the gap, so the right slot
            // and chevron stay at the end.
            Box(Modifier.weight(1F))
        }

        label?.let {
            Placeholder(label.width)
            // The spacer is added only when the chevron follows, so the label sits against the end
            // padding when the chevron is hidden.
            if (enabled) HorizontalSpacer(12.dp)
        }

        if (enabled) {
            Icon(
                painter = painterResource(R.drawable.ic_chevron_right_rounded),
                contentDescription = "Open",
                tint = YollaIconColors.muted
            )
        }
    }
    if (leftSideDivider) {
        // The start matches the center slot's left edge: 16dp padding, plus the leading width,
        // plus the 12dp spacer. With a leading width of 40.dp, the divider starts at 68dp.
        val dividerStart = if (leading != null) 16.dp + leading.width + 12.dp else 16.dp
        YollaSeparator(modifier = Modifier.padding(start = dividerStart))
    }
    }
}

@Composable
private fun Placeholder(width: Dp) {
    // The height is fixed at 24dp and only the width varies. clip rounds the shimmer drawn inside
    // by 6dp.
    Box(
        modifier = Modifier
            .size(height = 24.dp, width = width)
            .clip(RoundedCornerShape(6.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        ShimmerEffect(modifier = Modifier.fillMaxSize())
    }
}

@Preview
@Composable
private fun Preview() {
    MainTheme {
        Column {
            // Three sample rows use the default divider and chevron settings, each followed by an
            // extra separator.
            YollaListRowLoadingPlaceholder(
                left = LoadingPlaceholderType.AVATAR,
                center = LoadingPlaceholderType.VALUE,
                right = LoadingPlaceholderType.LABEL
            )
            YollaSeparator()
            YollaListRowLoadingPlaceholder(
                left = LoadingPlaceholderType.ICON,
                center = LoadingPlaceholderType.VALUE,
                right = LoadingPlaceholderType.LABEL
            )
            YollaSeparator()
            YollaListRowLoadingPlaceholder(
                left = LoadingPlaceholderType.AVATAR,
                center = LoadingPlaceholderType.VALUE,
                right = LoadingPlaceholderType.LABEL
            )
            YollaSeparator()
        }
    }
}
