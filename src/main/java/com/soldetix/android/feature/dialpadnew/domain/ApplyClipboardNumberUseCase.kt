package com.soldetix.android.feature.dialpadnew.domain

import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature

public class ApplyClipboardNumberUseCase(
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature
) {

    public operator fun invoke(
        clipboardNumber: String,
        currentNumber: String,
        cursorPositionStart: Int,
        cursorPositionEnd: Int
    ): String {

        // An input that is already valid replaces the whole current number, ignoring the cursor
        // and selection.
        if (phoneNumberUtilsFeature.isValidWithoutConversion(clipboardNumber)) {
            return clipboardNumber
        }

        // If conversion makes the clipboard text valid, that converted form also replaces the
        // whole current number.
        val convertedNumberByClipboard = phoneNumberUtilsFeature.convertNumber(clipboardNumber) ?: clipboardNumber
        if (phoneNumberUtilsFeature.isValidWithoutConversion(convertedNumberByClipboard)) {
            return convertedNumberByClipboard
        }

        return pastePartNumbersInNumber(
            clipboardNumber = clipboardNumber,
            currentNumber = currentNumber,
            cursorPositionStart = cursorPositionStart,
            cursorPositionEnd = cursorPositionEnd
        )
    }

    /**
     * Pastes a number from the clipboard into the middle of the current text.
     *
     * If a range of characters is selected before pasting, that part of the current text is replaced with the clipboard content.
     * If the cursor is in a single position, the clipboard content is inserted at that position without removing characters.
     */
    private fun pastePartNumbersInNumber(
        clipboardNumber: String,
        currentNumber: String,
        cursorPositionStart: Int,
        cursorPositionEnd: Int
    ): String {
        // Clamping keeps substring from throwing when the cursor is past the text. Example:
        // "12345", start 1, end 3, clipboard "99" gives "19945".
        val safeStart = cursorPositionStart.coerceIn(0, currentNumber.length)
        val safeEnd = cursorPositionEnd.coerceIn(0, currentNumber.length)

        val prefix = currentNumber.substring(0, safeStart)
        val suffix = currentNumber.substring(safeEnd)
        return prefix + clipboardNumber + suffix
    }
}
