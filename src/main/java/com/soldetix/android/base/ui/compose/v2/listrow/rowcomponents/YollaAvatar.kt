/*
 * Provides two 36dp circular avatar composables that share the same size and centering. Passing a
 * String selects the overload that centers text on a colored circle. Passing a drawable id selects
 * the overload that centers an image on a transparent circle. The previews render each overload
 * once inside MainTheme.
 */
package com.soldetix.android.base.ui.compose.v2.listrow.rowcomponents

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
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.R
import com.soldetix.android.base.ui.compose.YollaTextStyles
import com.soldetix.android.base.ui.compose.gray0Color
import com.soldetix.android.base.ui.compose.primaryBlueColor

/**
 * The text is shown as given, with no trimming to initials, so callers supply the short label
 * themselves.
 */
@Composable
fun YollaAvatar(
    text: String,
    backgroundColor: Color = primaryBlueColor,
    textColor: Color = gray0Color
) {
    Box(
        Modifier
            .size(36.dp)
            .background(backgroundColor, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text,
            style = YollaTextStyles.subtitleRegular(textColor)
        )
    }
}

@Composable
fun YollaAvatar(
    @DrawableRes resId: Int,
) {
    Box(
        Modifier
            .size(36.dp)
            .background(Color.Transparent, CircleShape),
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(resId),
            contentDescription = null
        )
    }
}

@Preview
@Composable
private fun Preview1() {
    MainTheme {
        YollaAvatar(text = "AB")
    }
}

@Preview
@Composable
private fun Preview2() {
    MainTheme {
        YollaAvatar(R.drawable.icon_add)
    }
}
