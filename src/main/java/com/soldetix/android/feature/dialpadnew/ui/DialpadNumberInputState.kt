/*
 * Holds the dialpad text field value in Compose state. Key clicks, backspace, clear and field
 * edits go through DialpadNumberInputEditor and then applyEdit. applyEdit clamps the selection
 * again, drops edits that change nothing, and only then calls onNumberChange. applyExternalNumber
 * sets the text directly with the cursor at the end and calls no callback.
 */
package com.soldetix.android.feature.dialpadnew.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

class DialpadNumberInputState(
    private val onNumberChange: (String) -> Unit,
) {
    var textFieldValue by mutableStateOf(
        TextFieldValue(
            text = "",
            selection = TextRange.Zero,
        )
    )
        /**
         * The value changes only through the methods of this class.
         */
        private set

    val number: String
        get() = textFieldValue.text

    fun onFieldValueChange(newValue: TextFieldValue) {
        applyEdit(DialpadNumberInputEditor.applyFieldValue(newValue))
    }

    fun onKeyClick(key: String) {
        applyEdit(
            DialpadNumberInputEditor.insertKey(
                number = number,
                selection = textFieldValue.selection,
                key = key,
            )
        )
    }

    fun onBackspaceClick() {
        // On an empty number, backspace and clear do nothing, so no callback fires.
        if (number.isEmpty()) return

        applyEdit(
            DialpadNumberInputEditor.deleteBackward(
                number = number,
                selection = textFieldValue.selection,
            )
        )
    }

    fun clearAll() {
        if (number.isEmpty()) return

        applyEdit(
            NumberEditResult(
                number = "",
                selection = TextRange.Zero,
            )
        )
    }

    /**
     * The callback is not called here, so syncing a value from outside does not report it back.
     * The text is not filtered.
     */
    fun applyExternalNumber(number: String) {
        textFieldValue = TextFieldValue(
            text = number,
            selection = TextRange(index = number.length),
        )
    }

    private fun applyEdit(edit: NumberEditResult) {
        val safeSelection = TextRange(
            start = edit.selection.start.coerceIn(0, edit.number.length),
            end = edit.selection.end.coerceIn(0, edit.number.length),
        )

        val nextValue = TextFieldValue(
            text = edit.number,
            selection = safeSelection,
        )
        // A repeated value returns here, for example backspace at cursor 0. A cursor-only move
        // still passes and calls onNumberChange with unchanged text.
        if (nextValue == textFieldValue) return

        textFieldValue = nextValue
        onNumberChange(edit.number)
    }
}
