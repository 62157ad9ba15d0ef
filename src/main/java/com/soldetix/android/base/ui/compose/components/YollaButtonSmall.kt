/*
 * A compact 40dp pill button whose container turns from primaryOrange to pressedOrange while it is
 * held, with an optional count badge after its label. The press state comes from an interaction
 * source that is remembered here and passed to Button, so the color follows the same pointer
 * events the button handles. The badge is drawn only when badgeText is not empty, and the two
 * previews render the plain and badged forms.
 */
package com.soldetix.android.base.ui.compose.components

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
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.common.resources.toTextResource
import com.soldetix.android.base.common.resources.isNotEmpty
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.gray0
import com.soldetix.android.base.ui.compose.gray200
import com.soldetix.android.base.ui.compose.pressedOrange
import com.soldetix.android.base.ui.compose.primaryOrange
import com.soldetix.android.base.ui.compose.YollaTextStyles

@Composable
fun YollaButtonSmall(
    name: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    badgeText: TextResource = TextResource.EMPTY,
    onClick: () -> Unit
) {
    // Remembered so the same source survives recompositions; a fresh instance on each pass would
    // lose the press being tracked.
    val interactionSource = remember { MutableInteractionSource() }
    // Collected as State, so each press and release triggers recomposition and the container color
    // below switches.
    val isPressed = interactionSource.collectIsPressedAsState()
    // Every elevation is zero, so the button stays flat in all states, and disabledContainerColor
    // gray200 applies whether or not it is pressed.
    Button(
        onClick = onClick,
        modifier = modifier.height(40.dp),
        enabled = enabled,
        shape = RoundedCornerShape(24.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = if (isPressed.value) MaterialTheme.colorScheme.pressedOrange else MaterialTheme.colorScheme.primaryOrange,
            disabledContainerColor = MaterialTheme.colorScheme.gray200
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            focusedElevation = 0.dp,
            hoveredElevation = 0.dp,
            disabledElevation = 0.dp
        ),
        contentPadding = PaddingValues(horizontal = 12.dp),
        interactionSource = interactionSource
    ) {
        // The label is always gray0, so it stays readable on both orange shades and on gray200.
        Text(
            name,
            style = YollaTextStyles.subtitleSemibold(MaterialTheme.colorScheme.gray0)
        )

        // With the default TextResource.EMPTY, both the spacer and the badge are skipped and the
        // label stands alone.
        if (badgeText.isNotEmpty()) {
            HorizontalSpacer(10.dp)
            // The height is fixed at 20dp, the width is at least 20dp, and the corners are 50
            // percent, so the badge is round while its text fits in 20dp and stretches into a pill
            // beyond that.
            Box(
                modifier = Modifier
                    .height(20.dp)
                    .widthIn(min = 20.dp)
                    .background(
                        color = MaterialTheme.colorScheme.gray0,
                        shape = RoundedCornerShape(50)
                    ),
                contentAlignment = Alignment.Center
            ) {
                // The text is resolved through the current Context on each composition, in the
                // orange that matches the button's unpressed color.
                Text(
                    text = badgeText.toString(LocalContext.current),
                    style = YollaTextStyles.bodySmallSemibold(MaterialTheme.colorScheme.primaryOrange),
                )
            }
        }
    }
}

@Preview
@Composable
private fun Preview() {
    MainTheme {
        YollaButtonSmall("Button Name") {}
    }
}

@Preview
@Composable
private fun PreviewWithBadge() {
    MainTheme {
        // "17" shows the short count that the badge is sized for.
        YollaButtonSmall("Button Name", badgeText = "17".toTextResource()) {}
    }
}
