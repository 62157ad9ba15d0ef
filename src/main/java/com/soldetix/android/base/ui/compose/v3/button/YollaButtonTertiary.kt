/*
 * Draws a Material 3 text button with a single-line label and optional decorative icons on either
 * side. It also has a preview that shows the enabled and disabled states. The `enabled` flag
 * drives two things: the label color, which switches between the accent and muted text colors, and
 * the button itself, which receives the same flag.
 */
package com.soldetix.android.base.ui.compose.v3.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

@Composable
fun YollaButtonTertiary(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    onClick: () -> Unit,
) {
    // The color is picked here and passed into the headline style, so a disabled button shows its
    // label in the muted color.
    val textColor = if (enabled) {
        YollaTextColors.accent
    } else {
        YollaTextColors.muted
    }

    // The height is fixed at 56dp and chained onto the caller's modifier.
    TextButton(
        modifier = modifier.height(56.dp),
        enabled = enabled,
        onClick = onClick,
    ) {
        // Each icon has a null content description, so it is decorative. Each one adds an 8dp gap
        // only when it is present, so a button without icons has no extra spacing.
        if (leadingIcon != null) {
            Image(
                painter = painterResource(id = leadingIcon),
                contentDescription = null,
            )
            HorizontalSpacer(8.dp)
        }
        Text(text = text, maxLines = 1, style = YollaTextStyles.headlineMAccent(textColor))
        if (trailingIcon != null) {
            HorizontalSpacer(8.dp)
            Image(
                painter = painterResource(id = trailingIcon),
                contentDescription = null,
            )
        }
    }
}

@Preview
@Composable
private fun YollaButtonTertiaryPreview() = MainTheme {
    // The two buttons are stacked so both states can be compared.
    Column {
        YollaButtonTertiary(
            text = "Actions"
        ) {}
        YollaButtonTertiary(
            text = "Actions",
            enabled = false,
        ) {}
    }
}
