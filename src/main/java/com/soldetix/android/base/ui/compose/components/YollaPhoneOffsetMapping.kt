package com.soldetix.android.base.ui.compose.components

import androidx.compose.ui.text.input.OffsetMapping

// Maps cursor offsets around the leading "+" shown in front of the phone digits.
class YollaPhoneOffsetMapping : OffsetMapping {
    /**
     * Every original offset shifts right by one for the "+"; 3 maps to 4.
     */
    override fun originalToTransformed(offset: Int): Int {
        return if (offset == 0) 1 else offset + 1
    }

    /**
     * Transformed 0 and 1 both map to original 0, so the cursor never lands before "+".
     * Transformed 5 maps to 4.
     */
    override fun transformedToOriginal(offset: Int): Int {
        return if (offset in 0..<2) 0 else offset - 1
    }
}
