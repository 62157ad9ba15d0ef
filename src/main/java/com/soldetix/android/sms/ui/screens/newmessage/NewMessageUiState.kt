/*
 * Screen state that controls the SMS-unavailable dialog and the loading indicator.
 */
package com.soldetix.android.sms.ui.screens.newmessage

data class NewMessageUiState(
    val smsUnavailableDialogIsVisible: Boolean = false,
    val isLoading: Boolean = false,
)
