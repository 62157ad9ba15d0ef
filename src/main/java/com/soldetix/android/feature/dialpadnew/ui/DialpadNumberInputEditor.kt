/*
 * Edits the dialpad number without holding any state. Each function takes the current text and
 * selection and returns a NumberEditResult with the new text and cursor. insertKey replaces the
 * selected range with one character. deleteBackward removes the selection, or the character before
 * the cursor. applyFieldValue keeps only digits, '*' and '#' from field input. Selection indices
 * are clamped to the text length before substring calls, so out-of-range positions do not throw
 * there.
 */
package com.soldetix.android.feature.dialpadnew.ui

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

internal object DialpadNumberInputEditor {

    fun insertKey(
        number: String,
        selection: TextRange,
        key: String,
    ): NumberEditResult {
        // Only a single-character key is inserted; any other length, including empty, leaves the
        // number unchanged with a clamped selection. The key itself is not limited to digits here.
        if (key.length != 1) {
            return NumberEditResult(
                number = number,
                selection = selection.clamped(number.length),
            )
        }

        // min and max order the range, so a reversed selection still works. For example, "123"
        // with selection 3..1 gives start 1 and end 3; key "9" then yields "19" with the cursor at
        // 2.
        val start = selection.min.coerceIn(0, number.length)
        val end = selection.max.coerceIn(0, number.length)
        val newNumber = buildString {
            append(number.substring(0, start))
            append(key)
            append(number.substring(end))
        }

        return NumberEditResult(
            number = newNumber,
            selection = TextRange(index = start + 1),
        )
    }

    fun deleteBackward(
        number: String,
        selection: TextRange,
    ): NumberEditResult {
        // A non-empty selection is removed as a whole rather than one character.
        if (!selection.collapsed) {
            return deleteSelection(
                number = number,
                selection = selection,
            )
        }

        val start = selection.start
        // With the cursor at 0 there is nothing before it to delete.
        if (start <= 0) {
            return NumberEditResult(
                number = number,
                selection = selection.clamped(number.length),
            )
        }

        // For example, "123" with the cursor at 2 becomes "13" with the cursor at 1.
        val newNumber = number.removeRange(start - 1, start)
        return NumberEditResult(
            number = newNumber,
            selection = TextRange(index = start - 1),
        )
    }

    fun applyFieldValue(
        newValue: TextFieldValue,
    ): NumberEditResult {
        // For example, "+7 (999)" becomes "7999"; a cursor at 8 is then limited to 4.
        val sanitizedNumber = newValue.text.sanitizeNumber()
        return NumberEditResult(
            number = sanitizedNumber,
            selection = newValue.selection.clamped(sanitizedNumber.length),
        )
    }

    private fun deleteSelection(
        number: String,
        selection: TextRange,
    ): NumberEditResult {
        val start = selection.min.coerceIn(0, number.length)
        val end = selection.max.coerceIn(0, number.length)

        // The range can be empty after clamping, for example when both ends lie past the text.
        if (start == end) {
            return NumberEditResult(
                number = number,
                selection = selection.clamped(number.length),
            )
        }

        val newNumber = buildString {
            append(number.substring(0, start))
            append(number.substring(end))
        }
        return NumberEditResult(
            number = newNumber,
            selection = TextRange(index = start),
        )
    }

    private fun String.sanitizeNumber(): String = buildString {
        this@sanitizeNumber.forEach { char ->
            if (char.isDigit() || char == '*' || char == '#') {
                append(char)
            }
        }
    }

    /**
     * Each end is clamped separately, so a reversed range keeps its direction.
     */
    private fun TextRange.clamped(maxLength: Int): TextRange =
        TextRange(
            start = start.coerceIn(0, maxLength),
            end = end.coerceIn(0, maxLength),
        )
}
