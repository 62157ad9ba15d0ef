/*
 * Renders a fixed-length numeric code entry as a row of boxes drawn over a hidden, zero-size
 * BasicTextField that receives the actual keyboard input. The caller owns the code: currentCode is
 * filtered to digits and trimmed to codeLength, and every edit is reported through onCodeChange. A
 * local TextFieldValue mirrors that code and keeps the cursor at its end. One LaunchedEffect
 * resyncs the mirror whenever the caller's code changes, and another focuses the field and opens
 * the keyboard. Backspace is caught before the field sees it, and while isWrongCode is set, new
 * typing replaces the rejected code instead of extending it.
 */
package com.soldetix.android.feature.registration.ui.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.semantics.contentType
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.components.shakeOn
import com.soldetix.android.base.ui.compose.v3.YollaTextStyles
import com.soldetix.android.base.ui.compose.v3.colors.YollaInputColors
import com.soldetix.android.base.ui.compose.v3.colors.YollaTextColors

import kotlinx.coroutines.delay

@Composable
fun OTPCodeInput(
    currentCode: String,
    modifier: Modifier = Modifier,
    codeLength: Int = 4,
    isWrongCode: Boolean = false,
    shakeTrigger: Int = 0,
    onCodeChange: (String) -> Unit
) {
    // Non-digits are dropped before trimming, so "12a345" with codeLength 4 becomes "1234".
    val normalizedCurrentCode = currentCode.filter { it.isDigit() }.take(codeLength)
    val focusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    // remember has no key, so this initial value is used only on first composition; later changes
    // from the caller arrive through the LaunchedEffect below.
    val codeState = remember {
        mutableStateOf(TextFieldValue(normalizedCurrentCode, TextRange(normalizedCurrentCode.length)))
    }

    // Restarts whenever the caller's normalized code changes. The text comparison skips rewriting
    // the mirror when it already matches, for example after this field's own edit comes back from
    // the caller.
    LaunchedEffect(normalizedCurrentCode) {
        if (codeState.value.text != normalizedCurrentCode) {
            codeState.value = TextFieldValue(
                text = normalizedCurrentCode,
                selection = TextRange(normalizedCurrentCode.length)
            )
        }
    }

    // Keyed on Unit, so it runs once each time the component enters composition, waiting 500 ms
    // before requesting focus.
    LaunchedEffect(Unit) {
        delay(500)
        focusRequester.requestFocus()
        keyboardController?.show()
    }

    BasicTextField(
        value = codeState.value,
        onValueChange = { newValue ->
            val filteredValue = newValue.text.filter { it.isDigit() }
            val newCode = when {
                // After a wrong code, newly typed input starts a fresh code
                isWrongCode && filteredValue != normalizedCurrentCode -> {
                    // With a rejected "1234" shown, deleting in the field yields "123", which is
                    // kept as typed.
                    if (filteredValue.length < normalizedCurrentCode.length) {
                        filteredValue
                    } else if (filteredValue.length > normalizedCurrentCode.length) {
                        // Typing "5" after a rejected "1234" gives field text "12345"; dropping
                        // the old four digits leaves "5" as the start of a new code.
                        filteredValue.drop(normalizedCurrentCode.length)
                    } else {
                        // Same length but different text, such as a replaced digit, keeps only the
                        // last character as the new first digit.
                        filteredValue.lastOrNull()?.toString().orEmpty()
                    }.take(codeLength)
                }

                else -> filteredValue.take(codeLength)
            }
            codeState.value = TextFieldValue(
                text = newCode,
                selection = TextRange(newCode.length)
            )
            onCodeChange(newCode)
        },
        modifier = modifier
            .semantics {
                // Marks the field for autofill as accepting an SMS one-time code.
                contentType = ContentType.SmsOtpCode
            }
            .shakeOn(shakeTrigger)
            .focusRequester(focusRequester)
            .onPreviewKeyEvent { event ->
                if (event.type == KeyEventType.KeyDown &&
                    event.key == Key.Backspace &&
                    normalizedCurrentCode.isNotEmpty()
                ) {
                    // Deletes from the caller's code rather than the field's text, and does not
                    // apply the wrong-code rule, so a rejected "1234" becomes "123". Returning
                    // true consumes the key so the text field does not delete a second character.
                    applyCodeChange(
                        codeLength = codeLength,
                        onCodeChange = onCodeChange,
                        codeState = codeState,
                        code = normalizedCurrentCode.dropLast(1)
                    )
                    true
                } else {
                    // With an empty code the key passes through to the text field, which has
                    // nothing to remove.
                    false
                }
            },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        singleLine = true,
        decorationBox = { innerTextField ->
            Box(
                contentAlignment = Alignment.TopStart,
            ) {
                // The real text field is hidden; digits are drawn by the boxes below
                Box(modifier = Modifier.size(0.dp)) { innerTextField() }

                // Forces left-to-right order so the boxes follow digit order even under a
                // right-to-left locale.
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // The real field has zero size, so tapping anywhere on the row is what
                    // refocuses it and shows the keyboard; indication = null suppresses the
                    // ripple.
                    Row(
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null
                        ) {
                            focusRequester.requestFocus()
                            keyboardController?.show()
                        }
                    ) {
                        // The box whose index equals the code length is the next to fill: with
                        // code "0" and length 4, box 1 is active. A full code leaves no box
                        // active.
                        repeat(codeLength) { index ->
                            val isFocused = normalizedCurrentCode.length == index
                            val digit = normalizedCurrentCode.getOrNull(index)?.toString().orEmpty()
                            // The error border takes precedence over the active one, so every box
                            // turns to the error color while isWrongCode is set.
                            val borderColor = when {
                                isWrongCode -> YollaInputColors.borderError
                                isFocused -> YollaInputColors.borderActive
                                else -> YollaInputColors.borderPassive
                            }

                            Box(
                                modifier = Modifier
                                    .size(width = 48.dp, height = 56.dp)
                                    .border(
                                        width = 1.dp,
                                        color = borderColor,
                                        shape = RoundedCornerShape(12.dp)
                                    ),
                                contentAlignment = Alignment.Center,
                            ) {
                                Text(
                                    text = digit,
                                    style = YollaTextStyles.titleMAccent(YollaTextColors.primary),
                                    textAlign = TextAlign.Center,
                                )
                            }

                            // Spacers go only between boxes, so four boxes get three spacers.
                            if (index != codeLength - 1) {
                                Spacer(modifier = Modifier.size(8.dp))
                            }
                        }
                    }
                }
            }
        },
    )
}

/**
 * Updates the local mirror, with the cursor at the end, before notifying the caller, so the field
 * already shows the new code when the caller's state comes back. The code is trimmed to codeLength
 * first.
 */
private fun applyCodeChange(
    codeLength: Int,
    onCodeChange: (String) -> Unit,
    codeState: MutableState<TextFieldValue>,
    code: String
) {
    val normalizedCode = code.take(codeLength)
    codeState.value = TextFieldValue(
        text = normalizedCode,
        selection = TextRange(normalizedCode.length)
    )
    onCodeChange(normalizedCode)
}

/**
 * Shows four states: a rejected full code, an accepted full code, one entered digit, and an empty
 * code.
 */
@Preview(showBackground = true)
@Composable
private fun Preview() {
    MainTheme {
        Column {
            OTPCodeInput(
                currentCode = "0123",
                onCodeChange = {},
                isWrongCode = true,
            )
            OTPCodeInput(
                currentCode = "0123",
                onCodeChange = {},
            )
            OTPCodeInput(
                currentCode = "0",
                onCodeChange = {},
            )
            OTPCodeInput(
                currentCode = "",
                onCodeChange = {},
            )
        }
    }
}
