/*
 * Holds PIN entry state; defaults mean empty PIN, button disabled.
 */
package com.soldetix.android.ui.profile.screens.deleteaccount.enterpincode

data class EnterPinCodeUIState(
    val pinCode: String = "",
    val deleteButtonIsEnabled: Boolean = false,
    val isUpdating: Boolean = false,
)
