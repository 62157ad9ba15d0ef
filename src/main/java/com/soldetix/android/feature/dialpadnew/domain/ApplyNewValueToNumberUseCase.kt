/*
 * Strips one leading plus from the new value, then keeps only digits and the ALLOWED_SYMBOLS.
 */
package com.soldetix.android.feature.dialpadnew.domain

public class ApplyNewValueToNumberUseCase {
    public operator fun invoke(currentValue: String, newValue: String): String {
        return newValue
            .removePrefix("+")
            .filter { it.isDigit() || it in ALLOWED_SYMBOLS }
    }
}
