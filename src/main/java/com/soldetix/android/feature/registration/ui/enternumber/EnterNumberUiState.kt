/*
 * Holds the enter-number screen's state as an immutable data class, so updates go through `copy`;
 * the entered text lives in `NumberInfo`, which derives a display form and a plus-prefixed digits
 * form from it.
 */
package com.soldetix.android.feature.registration.ui.enternumber

import com.soldetix.android.base.common.resources.TextResource

data class EnterNumberUiState(
    val isLoading: Boolean = false,
    val flag: String? = null,
    val countryName: TextResource? = null,
    val numberInfo: NumberInfo = NumberInfo(),
    val isInvalidNumber: Boolean = false,
    val numberInputShakeToken: Int = 0,
    val allowToAutomaticallyFillNumberDialogIsVisible: Boolean = false,
    val allowToAccessCallLogDialogIsVisible: Boolean = false,
    val numberConfirmationDialogIsVisible: Boolean = false,
) {
    /**
     * For example, text "(555) 01-2" gives a `fullNumber` of "+555012", and text "abc" gives "".
     */
    data class NumberInfo(
        val text: String = "",
    ) {
        val displayText: String
            get() = text

        // Digits of the entered text with a leading "+", or empty when there are no digits.
        val fullNumber: String
            get() = text.filter { it.isDigit() }
                .ifEmpty { return "" }
                .let { "+$it" }
    }
}
