/*
 * Immutable pair of screen flags for the SMS-unavailable dialog and loading state.
 */
package com.soldetix.android.sms.ui.screens.newmessage

internal data class LocalState(
    val smsUnavailableDialogIsVisible: Boolean = false,
    val isLoading: Boolean = false
)
