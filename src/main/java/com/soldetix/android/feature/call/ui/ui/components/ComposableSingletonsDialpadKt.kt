/*
 * Renders Dialpad once with fixed sample input.
 */
package com.soldetix.android.feature.call.ui.ui.components

import androidx.compose.runtime.Composable

// Preview content for Dialpad.
object `ComposableSingletons$DialpadKt` {
    /**
     * The empty onDigit handler drops each pressed digit, and enteredNumber stays the literal
     * "456".
     */
    internal val lambda_1: @Composable () -> Unit = {
        Dialpad(
            enteredNumber = "456",
            onDigit = {})
    }
}
