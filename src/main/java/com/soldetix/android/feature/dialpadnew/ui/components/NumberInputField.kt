/*
 * Draws the dialpad's number row: a fixed "+" prefix, a single-line phone text field bound to
 * DialpadNumberInputState, and a backspace icon. Edits to the field go to
 * inputState::onFieldValueChange. Presses on the field are seen through a shared interaction
 * source and sent to onTap. A click on the backspace icon calls onBackspaceClick, and a long press
 * gives haptic feedback and then calls onClearAll. The row's modifier also passes shakeToken to
 * shakeOn.
 */
package com.soldetix.android.feature.dialpadnew.ui.components

import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.shakeOn
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaIconColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors
import com.soldetix.android.feature.dialpadnew.impl.R
import com.soldetix.android.feature.dialpadnew.ui.DialpadNumberInputState

@Composable
fun NumberInputField(
    inputState: DialpadNumberInputState,
    onTap: () -> Unit,
    onBackspaceClick: () -> Unit,
    onClearAll: () -> Unit,
    modifier: Modifier = Modifier,
    shakeToken: Int = 0,
) {
    val interactionSource = remember { MutableInteractionSource() }
    // Read here in composition because a CompositionLocal's current value cannot be read inside
    // the non-composable long-click lambda.
    val hapticFeedback = LocalHapticFeedback.current
    // Drives both the backspace enabled flag and its tint; for example, an empty number gives a
    // disabled icon with the muted tint.
    val hasInput = inputState.number.isNotEmpty()

    // The effect below is keyed only on interactionSource, so it is launched once. Reading the
    // callback through this state lets it call the latest onTap rather than the lambda captured at
    // first composition.
    val currentOnTap = rememberUpdatedState(onTap)

    // Report taps on the text field once the press is released
    LaunchedEffect(interactionSource) {
        // Suspends for as long as the effect lives; Press and Cancel events are ignored, so a
        // press that ends in Cancel is never reported.
        interactionSource.interactions.collect { interaction ->
            if (interaction is PressInteraction.Release) {
                currentOnTap.value()
            }
        }
    }

    // Phone numbers are always laid out left to right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .shakeOn(shakeToken),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "+",
                style = YollaTextStyles.displayM(YollaTextColors.primary),
            )
            // Weight 1 gives the field all the width left over after the "+" text and the 32 dp
            // icon.
            Box(Modifier.weight(1f)) {
                DisableSoftKeyboard {
                    // showKeyboardOnFocus = false keeps focus on the field from raising the
                    // software keyboard.
                    BasicTextField(
                        value = inputState.textFieldValue,
                        onValueChange = remember(inputState) { inputState::onFieldValueChange },
                        modifier = Modifier
                            .fillMaxWidth()
                            .defaultMinSize(minHeight = 40.dp),
                        textStyle = YollaTextStyles.displayM(YollaTextColors.primary),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone,
                            showKeyboardOnFocus = false,
                        ),
                        singleLine = true,
                        interactionSource = interactionSource,
                        cursorBrush = SolidColor(YollaTextColors.accent),
                        decorationBox = { innerTextField -> innerTextField() },
                    )
                }
            }
            // Kept separate from the text field's source so that presses on backspace never reach
            // the onTap collector; indication = null means the icon shows no press ripple.
            val backspaceInteractionSource = remember { MutableInteractionSource() }
            // enabled = hasInput turns off both the click and the long click while the number is
            // empty.
            Icon(
                modifier = Modifier
                    .size(32.dp)
                    .combinedClickable(
                        interactionSource = backspaceInteractionSource,
                        indication = null,
                        enabled = hasInput,
                        onClick = onBackspaceClick,
                        onLongClick = {
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                            onClearAll()
                        },
                    ),
                painter = painterResource(R.drawable.dialpad_backspace),
                contentDescription = "Backspace",
                tint = if (hasInput) YollaIconColors.primary else YollaIconColors.muted,
            )
        }
    }
}

@Preview
@Composable
private fun Preview() {
    MainTheme {
    }
}
