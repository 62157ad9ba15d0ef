/*
 * Draws a flat 40dp-tall Material 3 button with a text label and, when a non-empty TextResource is
 * passed, a rounded badge after the label showing that resource's text. The button keeps its own
 * interaction source, reads the press state from it, and changes the container color while
 * pressed. Two previews inside MainTheme show the button with and without a badge.
 */
package com.soldetix.android.base.ui.compose.v3.button

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.common.resources.isNotEmpty
import com.soldetix.android.base.common.resources.toTextResource
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.HorizontalSpacer
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaBadgeColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaBorderColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.base.ui.compose.v3.colors.primitive.YollaPrimitiveColorsLight
import com.soldetix.android.base.ui.compose.v3.dimensions.YollaRadiusSize

@Composable
fun YollaButtonSmall(name: String,
                     modifier: Modifier = Modifier,
                     enabled: Boolean = true,
                     resource: TextResource = TextResource.EMPTY,
                     onClick: () -> Unit) {
    // The same remembered source is passed to Button below, so the press state read from it
    // follows touches on this button. remember keeps it across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    // isPressed is true while a press is in progress. Each change recomposes the button, and the
    // colors below are rebuilt.
    val isPressed by interactionSource.collectIsPressedAsState()
    val shape = RoundedCornerShape(YollaRadiusSize.XS.value)
    // Both Text children take their color from their styles, so the content colors are left
    // Unspecified.
    val colors = ButtonDefaults.buttonColors(
        containerColor = if (isPressed) YollaPrimitiveColorsLight.alertLight else YollaBadgeColors.bg,
        contentColor = Color.Unspecified,
        disabledContainerColor = YollaBorderColors.border1,
        disabledContentColor = Color.Unspecified
    )
    // Zero vertical padding leaves the fixed 40dp height as the only thing setting the button's
    // height.
    val paddingValue = PaddingValues(horizontal = 12.dp, vertical = 0.dp)
    // All five states are 0dp, so the button stays flat when pressed, focused, hovered or
    // disabled.
    val elevation = ButtonDefaults.buttonElevation(
        defaultElevation = 0.dp,
        pressedElevation = 0.dp,
        focusedElevation = 0.dp,
        hoveredElevation = 0.dp,
        disabledElevation = 0.dp
    )
    Button(
        onClick = onClick,
        modifier = modifier.height(40.dp),
        enabled = enabled,
        shape = shape,
        colors = colors,
        elevation = elevation,
        border = null,
        contentPadding = paddingValue,
        interactionSource = interactionSource
    ) {
        Text(
            text = name,
            style = YollaTextStyles.headlineMAccent(YollaTextColors.inverted)
        )
        // With the default TextResource.EMPTY, this check fails and only the label is drawn.
        if (resource.isNotEmpty()) {
            HorizontalSpacer(10.dp)
            // The badge is 20dp tall and at least 20dp wide. RoundedCornerShape(50) means 50
            // percent corners: a 20dp-wide badge is a circle, and longer text such as "99+" widens
            // it into a pill.
            Box(
                modifier = Modifier
                    .height(20.dp)
                    .widthIn(min = 20.dp)
                    .background(
                        color = YollaTextColors.inverted,
                        shape = RoundedCornerShape(50)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The resource is resolved to a string with the current context each time this
                // composes.
                Text(
                    text = resource.toString(LocalContext.current),
                    style = YollaTextStyles.bodyS(YollaTextColors.accent2)
                )
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    MainTheme {
        YollaButtonSmall(
            name = "Спам",
            onClick = { }
        )
    }
}

/**
 * Passes "99+" so the preview shows the badge widened past its 20dp minimum.
 */
@Preview
@Composable
private fun PreviewWithBadge() {
    MainTheme {
        YollaButtonSmall(
            name = "Спам",
            resource = "99+".toTextResource(),
            onClick = { }
        )
    }
}
