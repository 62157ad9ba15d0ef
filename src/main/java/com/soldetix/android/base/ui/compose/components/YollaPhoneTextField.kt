/*
 * Wraps YollaTextField as a digits-only phone input. Edits reach the caller only when they are
 * empty or made entirely of digits. The stored value stays bare digits, and a visual
 * transformation shows it with a leading "+", using YollaPhoneOffsetMapping to line the cursor up
 * with the shifted text.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.LayoutDirection
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.preview.ComponentPreviews

@Composable
fun YollaPhoneTextField(
    value: String,
    modifier: Modifier = Modifier,
    hint: String? = null,
    useClearButton: Boolean = true,
    error: YollaTextFieldError? = null,
    enabled: Boolean = true,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit,
) {
    // Forcing left-to-right layout keeps the "+" in front of the digits even when the surrounding
    // layout runs right to left.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        // The useClearButton flag is passed through as showPlaceholder. The numeric keyboard has a
        // Done action that fires through the caller's keyboardActions.
        YollaTextField(
            modifier = modifier,
            hint = hint,
            showPlaceholder = useClearButton,
            error = error,
            enabled = enabled,
            visualTransformation = VisualTransformation(::getPhoneTextTransformation),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done,
            ),
            keyboardActions = keyboardActions,
            value = value,
            onValueChange = {
                if (it.isEmpty() || pattern.matches(it)) {
                    // An empty string is let through so the field can be cleared. Any other edit
                    // must match the digits pattern, or it is dropped and the caller's value stays
                    // unchanged. For example, "7000" is forwarded, while "+7000" or "70 00" is
                    // ignored.
                    onValueChange(it)
                }
            }
        )
    }
}

/**
 * Because this is a getter, a new Regex is built on each read, which happens once per checked
 * edit.
 */
private val pattern get() = "^\\d+$".toRegex()

/**
 * Only the displayed text gains the prefix. For an original of "7000" the field shows "+7000", and
 * original cursor offset 2 maps to 3.
 */
private fun getPhoneTextTransformation(original: AnnotatedString): TransformedText {
    return TransformedText(
        AnnotatedString("+" + original.text),
        YollaPhoneOffsetMapping(),
    )
}

@ComponentPreviews
@Composable
private fun Preview() {
    MainTheme {
        // Preview with a fixed value and an onValueChange that does nothing, so typing does not
        // change it.
        YollaPhoneTextField(
            value = "+70001234567",
            onValueChange = {},
        )
    }
}
