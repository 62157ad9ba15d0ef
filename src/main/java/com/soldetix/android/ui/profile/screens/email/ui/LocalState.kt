/*
 * Email address plus update and verification-resend flags; every field defaults to null or false.
 */
package com.soldetix.android.ui.profile.screens.email.ui

data class LocalState(
    val email: String? = null,
    val emailIsUpdating: Boolean = false,

    val verifiedEmailAlreadyResent: Boolean = false,
    val verifiedEmailSendingInProgress: Boolean = false
)
