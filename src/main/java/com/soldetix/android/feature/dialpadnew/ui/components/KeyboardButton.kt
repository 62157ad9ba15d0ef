/*
 * Draws one dialpad key as a rounded 72 dp pill with a large main label over a small subtitle
 * line, and reports the key's string to the caller when pressed. Every press goes through a local
 * helper that plays a keyboard-tap haptic before calling onClick. When longClickValue is set, a
 * long press reports that string instead of value. The preview shows the key for "2" with "ABC".
 */
package com.soldetix.android.feature.dialpadnew.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaSurfaceColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

@Composable
fun KeyboardButton(
    value: String,
    modifier: Modifier = Modifier,
    subtitle: String? = null,
    longClickValue: String? = null,
    onClick: (String) -> Unit = {}
) {
    // Remembered so the same interaction source survives recompositions; the ripple indication
    // reads presses from it.
    val interaction = remember { MutableInteractionSource() }
    val haptic = LocalHapticFeedback.current

    // Shared by tap and long press, so both give the same haptic and differ only in the string
    // passed to onClick. For example, a key with value "0" and longClickValue "+" sends "0" on tap
    // and "+" on long press.
    fun handleClick(key: String) {
        haptic.performHapticFeedback(HapticFeedbackType.KeyboardTap)
        onClick(key)
    }

    Column(
        modifier = modifier
            .height(72.dp)
            .clip(RoundedCornerShape(56.dp))
            .background(YollaSurfaceColors.surface0)
            .semantics {
                role = Role.Button
            }
            .then(
                if (longClickValue != null) {
                    // Used only when a long-press value exists, so keys without one keep a plain
                    // click with no long-press handling.
                    Modifier.combinedClickable(
                        interactionSource = interaction,
                        indication = ripple(),
                        onClick = { handleClick(value) },
                        onLongClick = { handleClick(longClickValue) }
                    )
                } else {
                    Modifier.clickable(
                        interactionSource = interaction,
                        indication = ripple(),
                        onClick = { handleClick(value) }
                    )
                },
            )
            .padding(horizontal = 8.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = value,
            style = YollaTextStyles.displayM(YollaTextColors.primary),
        )
        // Always drawn, with an empty string when subtitle is null. This keeps keys with and
        // without a subtitle on the same two-line layout, so their main labels line up.
        Text(
            text = subtitle ?: "",
            style = YollaTextStyles.bodyXXS(YollaTextColors.secondary),
        )
    }
}

@Preview
@Composable
private fun KeyboardButtonPreview() {
    MainTheme {
        KeyboardButton(value = "2", subtitle = "ABC")
    }
}
