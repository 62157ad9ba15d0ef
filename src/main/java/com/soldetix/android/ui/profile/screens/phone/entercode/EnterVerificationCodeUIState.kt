/*
 * Screen state: the typed code and whether verification is in progress.
 */
package com.soldetix.android.ui.profile.screens.phone.entercode

data class EnterVerificationCodeUIState(
    val code: String = "",
    val isLoading: Boolean = false,
)
