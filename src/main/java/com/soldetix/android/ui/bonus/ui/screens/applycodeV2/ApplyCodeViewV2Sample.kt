/*
 * Renders ApplyCodeViewV2 with fixed sample values and no-op callbacks, so it shows without real
 * screen state.
 */
package com.soldetix.android.ui.bonus.ui.screens.applycodeV2

import androidx.compose.runtime.Composable

@Composable
private fun ApplyCodeViewV2Sample() {
    ApplyCodeViewV2(
        userRefLink = "SAMPLE#",
        textFieldInput = "",
        onTextFieldInput = {},
        onApplyCodeClick = {},
        onBackClick = {},
        onSocialClick = {},
        onPasteClick = {},
    )
}
