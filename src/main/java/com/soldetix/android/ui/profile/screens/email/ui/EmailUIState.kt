/*
 * What the email screen renders; data is null until the view model has a user to show, and one
 * progress flag covers save and resend.
 */
package com.soldetix.android.ui.profile.screens.email.ui

/**
 * UI state for Email Screen
 */
data class EmailUIState(
    val data: Data? = null,
    val progressBarIsVisible: Boolean = false,
) {
    data class Data(
        val email: String,
        val showEmailIsNotVerified: Boolean,
        val resendVerificationEmailButtonIsEnabled: Boolean,
        val showButtons: Boolean,
        val saveButtonIsEnabled: Boolean,
    )
}
