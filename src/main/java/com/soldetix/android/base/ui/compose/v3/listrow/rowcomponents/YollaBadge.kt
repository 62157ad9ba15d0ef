/*
 * Draws a short text label as a pill-shaped badge. An outer box clips everything to a 32 dp
 * rounded shape, and an inner box paints the background, keeps at least 26 dp of height and pads
 * the text, which it centers. Both colors default to theme tokens, so most callers pass only the
 * text.
 */
package com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents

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
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaBadgeColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

@Composable
fun YollaBadge(
    text: String,
    textColor: Color = YollaTextColors.inverted,
    bgColor: Color = YollaBadgeColors.bg,
) {
    // Clipping here, around the painted box, is what rounds the background corners. A 32 dp radius
    // is more than half the 26 dp minimum height, so short badges end in full semicircles.
    Box(
        modifier = Modifier.clip(RoundedCornerShape(32.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        // The background comes before padding in the chain, so the 8 dp side and 4 dp vertical
        // padding is filled with bgColor too.
        Box(
            modifier = Modifier
                .defaultMinSize(minHeight = 26.dp)
                .background(bgColor)
                .padding(
                    start = 8.dp,
                    top = 4.dp,
                    end = 8.dp,
                    bottom = 4.dp,
                ),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                text = text,
                style = YollaTextStyles.bodyS(textColor),
            )
        }
    }
}

/**
 * Both previews make the same call inside MainTheme, and only their names differ.
 */
@Preview(name = "Light")
@Composable
private fun Preview1() {
    MainTheme {
        YollaBadge(text = "New")
    }
}
@Preview(name = "Dark")
@Composable
private fun Preview2() {
    MainTheme {
        YollaBadge(text = "New")
    }
}
