/*
 * Draws one drawable resource as a decorative Material 3 icon for list rows, tinted by default
 * with the surrounding content color, and previews it inside the app theme.
 */
package com.soldetix.android.base.ui.compose.v3.listrow.rowcomponents

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.R

@Composable
fun YollaRowIcon(@DrawableRes iconId: Int, tint: Color = LocalContentColor.current) {
    // The null content description makes accessibility services skip the icon, so the row's text
    // must carry its meaning.
    Icon(
        painter = painterResource(id = iconId),
        contentDescription = null,
        tint = tint
    )
}

@Preview
@Composable
private fun Preview() {
    MainTheme {
        Column {
            // MainTheme supplies the content color that the default tint reads.
            YollaRowIcon(R.drawable.ic_cal)
        }
    }
}
