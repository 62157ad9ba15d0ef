/*
 * Holds screen-local dialpad values: clipboard phone, shake token, and dialog info.
 */
package com.soldetix.android.feature.dialpadnew.ui

internal data class LocalState(
    val clipboardPhone: String? = null,
    val numberInputShakeToken: Int = 0,
    val isTheNumberCorrectDialogIsVisibleInfo: DialpadUiState.IsTheNumberCorrectDialogIsVisibleInfo? = null,
)
