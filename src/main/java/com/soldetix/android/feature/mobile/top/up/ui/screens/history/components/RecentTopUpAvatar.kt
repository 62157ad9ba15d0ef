/*
 * Draws the round avatar for recent top-ups: both overloads paint a 46dp circle in the given color
 * and center either a drawable resource or a text initial on it.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.history.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

@Composable
fun RecentTopUpAvatar(
    @DrawableRes iconRes: Int,
    color: Color = YollaTextColors.accent,
    size: Dp = 46.dp
) {
    // The background modifier only paints the circle and does not clip, so an icon larger than the
    // circle is not cut to its shape.
    Box(
        modifier = Modifier
            .size(46.dp)
            .background(color, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // A null content description marks the icon as decorative for accessibility; at the
        // default size of 46dp it fills the whole circle.
        Image(painter = painterResource(iconRes), contentDescription = null, modifier = Modifier.size(size))
    }
}

@Composable
fun RecentTopUpAvatar(
    initial: String,
    color: Color = YollaTextColors.accent,
    textColor: Color = YollaTextColors.inverted,
) {
    Box(
        modifier = Modifier
            .size(46.dp)
            .background(color, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        // The initial is shown exactly as passed, in the accent title style tinted with textColor.
        Text(
            text = initial,
            style = YollaTextStyles.titleMAccent(textColor)
        )
    }
}

@Preview
@Composable
private fun Prev1() {
    MainTheme {
        // Previews the text overload with the default accent fill and inverted text color.
        RecentTopUpAvatar(initial = "A")
    }
}
