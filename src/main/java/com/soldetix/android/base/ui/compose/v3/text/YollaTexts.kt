package com.soldetix.android.base.ui.compose.v3.text

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

/**
 * Screen heading: title L accent in the primary text colour.
 */
@Composable
fun TextH1(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = YollaTextColors.primary,
) {
    Text(text = text, modifier = modifier, style = YollaTextStyles.titleLAccent(color))
}

/**
 * Body paragraph: body L in the secondary text colour.
 */
@Composable
fun TextP1(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = YollaTextColors.secondary,
) {
    Text(text = text, modifier = modifier, style = YollaTextStyles.bodyL(color))
}
