package com.soldetix.android.base.ui.compose.components

/**
 * Error shown under a text field; its text replaces the supporting text and the field shows the
 * error icon.
 */
data class YollaTextFieldError(val text: String)
