/*
 * Draws a rounded Material 3 button whose background and text colors follow the selected flag, so
 * a pair of them can act as tab toggles.
 */
package com.soldetix.android.feature.mobile.top.up.ui.screens.topup.buttons

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

@Composable
fun SelectorButton(
    modifier: Modifier = Modifier,
    text: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Selected uses the accent background with inverted text, and unselected uses the base surface
    // with secondary text.
    val backgroundColor = if (selected) YollaTextColors.accent else YollaSurfaceColors.surface0
    val textColor = if (selected) YollaTextColors.inverted else YollaTextColors.secondary

    val shape = RoundedCornerShape(12.dp)
    // Only the container and content colors are overridden, so the disabled colors keep the
    // defaults.
    val colors = ButtonDefaults.buttonColors().copy(
        containerColor = backgroundColor,
        contentColor = textColor
    )

    Button(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
        colors = colors
    ) {
        // The text style takes textColor directly, so the label color does not depend on the
        // button's content color.
        Text(
            text = text,
            style = YollaTextStyles.headlineMAccent(textColor)
        )
    }
}

/**
 * Shows the unselected state inside MainTheme.
 */
@Composable
private fun SelectorButtonPreview() {
    MainTheme {
        SelectorButton(
            text = "Sample text",
            selected = false,
            onClick = {}
        )
    }
}
