/*
 * Draws a small pill-shaped badge with a short text label, for use inside list rows. The outer box
 * clips everything to a rounded shape, and the inner box gives the colored background, padding and
 * minimum height. The text color and background color default to theme colors and can be
 * overridden. Two previews show a one-character label and a word label.
 */
package com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.gray0Color
import com.soldetix.android.base.ui.compose.primaryOrangeColor

@Composable
public fun YollaBadge(
    text: String,
    color: Color = gray0Color,
    backgroundColor: Color = primaryOrangeColor
) {
    // A 32dp corner radius is larger than half of the 26dp minimum height, and Compose caps the
    // radius at half the smaller side, so the badge always has fully round ends. The outer clip
    // applies to the inner background too.
    Box(
        modifier = Modifier.clip(RoundedCornerShape(32.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // The background comes before the padding in the chain, so the padding area is filled with
        // color. The text is centered within a box at least 26dp tall.
        Box(
            modifier = Modifier
                .defaultMinSize(
                    minHeight = 26.dp,
                )
                .background(backgroundColor)
                .padding(
                    horizontal = 8.dp,
                    vertical = 4.dp
                ),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                style = YollaTextStyles.bodySmallSemibold(color)
            )
        }
    }
}

/**
 * A one-character label, as in a count badge, shows the near-circular shape.
 */
@Preview
@Composable
private fun Preview1() {
    MainTheme {
        YollaBadge(
            text = "1"
        )
    }
}

@Preview
@Composable
private fun Preview2() {
    MainTheme {
        YollaBadge(
            text = "New",
            color = gray0Color,
            backgroundColor = primaryOrangeColor,
        )
    }
}
