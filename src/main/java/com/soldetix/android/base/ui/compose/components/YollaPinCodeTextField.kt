/*
 * Wraps YollaTextField as a PIN entry with a numeric keyboard, a Done action and masking when
 * visible is false, and forwards an edit to onValueChange only if it is all digits and no longer
 * than PIN_CODE_LENGTH.
 */
package com.soldetix.android.base.ui.compose.components

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import com.soldetix.android.base.ui.compose.MainTheme
import com.soldetix.android.base.ui.compose.preview.ThemePreviews

/**
 * A maximum, not an exact length: shorter PINs, including an empty one, pass the filter.
 */
private const val PIN_CODE_LENGTH = 8

/**
 * Requires at least one digit, so the empty string fails it and is allowed separately in the
 * filter.
 */
private val pattern = Regex("^\\d+$")

@Composable
fun YollaPinCodeTextField(
    value: String,
    modifier: Modifier = Modifier,
    label: String? = null,
    enabled: Boolean = true,
    error: YollaTextFieldError? = null,
    visible: Boolean = true,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    onValueChange: (String) -> Unit
) {
    val keyboardOptions = KeyboardOptions(
        keyboardType = KeyboardType.Number,
        imeAction = ImeAction.Done
    )
    YollaTextField(
        value = value,
        modifier = modifier,
        hint = label,
        enabled = enabled,
        error = error,
        visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions
    ) {
        // Accept only digits, up to the PIN length
        if ((it.isEmpty() || pattern.matches(it)) && it.length <= PIN_CODE_LENGTH) {
            // Rejected edits are dropped whole rather than trimmed: a ninth digit or a paste of
            // "12a4" calls nothing, so value stays as the caller last set it.
            onValueChange(it)
        }
    }
}

@ThemePreviews
@Composable
private fun Preview() {
    MainTheme {
        YollaPinCodeTextField("12345", label = "Default label text field", onValueChange = {})
    }
}
