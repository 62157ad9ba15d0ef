/*
 * Holds a preview lambda that renders NumberInputField with a sample formatted phone number and an
 * empty callback.
 */
package com.soldetix.android.feature.registration.ui.components

import androidx.compose.runtime.Composable
import com.soldetix.android.feature.registration.ui.enternumber.EnterNumberUiState

internal val numberInputFieldPreviewContent: @Composable () -> Unit = {
    NumberInputField(
        EnterNumberUiState.NumberInfo("+7 999 123 45 67")
    ) { }
}
