package com.soldetix.android.base.ui.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

/**
 * Decorative icon from a drawable resource, tinted with tint.
 */
@Composable
fun YollaIcon(
    @DrawableRes drawableRes: Int,
    tint: Color,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
) {
    Icon(
        painter = painterResource(drawableRes),
        contentDescription = contentDescription,
        tint = tint,
        modifier = modifier,
    )
}
