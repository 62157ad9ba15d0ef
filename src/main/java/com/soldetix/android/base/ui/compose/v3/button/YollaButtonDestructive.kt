/*
 * Renders a destructive-styled button by handing destructive colors, the caller's padding and a
 * radius taken from size.value to YollaButtonPrimarySlot. The slot content is an optional leading
 * icon, the text on one line, and an optional trailing icon. A preview draws the default button
 * inside MainTheme.
 */
package com.soldetix.android.base.ui.compose.v3.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaButtonDefaults
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize

@Composable
fun YollaButtonDestructive(
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes trailingIcon: Int? = null,
    contentPadding: PaddingValues = PaddingValues(horizontal = 24.dp),
    size: YollaRadiusSize = YollaRadiusSize.S,
    onClick: () -> Unit
) {
    // Read once so the text style uses the same content color that the slot receives.
    val contentColor: Color = YollaButtonDefaults.destructiveButtonColors().contentColor
    YollaButtonPrimarySlot(
        modifier = modifier,
        enabled = enabled,
        paddingValues = contentPadding,
        radius = size.value,
        colors = YollaButtonDefaults.destructiveButtonColors(),
        onClick = onClick,
        content = {
            leadingIcon?.let { icon ->
                Image(painter = painterResource(id = icon), contentDescription = null)
                // The gap sits inside the let block, so a button without a leading icon gets no
                // extra space before the text.
                HorizontalSpacer(8.dp)
            }
            Text(text = text, maxLines = 1, style = YollaTextStyles.headlineMAccent(contentColor))
            trailingIcon?.let { icon ->
                HorizontalSpacer(8.dp)
                // The icons are drawn with no color filter, so contentColor does not tint them.
                Image(painter = painterResource(id = icon), contentDescription = null)
            }
        }
    )
}

@Preview
@Composable
private fun YollaButtonDestructivePreview() {
    MainTheme {
        // Only text and onClick are passed, so the preview shows the enabled, size S button with
        // no icons.
        YollaButtonDestructive(
            text = "Button",
            onClick = { }
        )
    }
}
