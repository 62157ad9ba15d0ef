/*
 * Screen state holding display-ready messages, a loading flag and an SMS-unavailable dialog flag;
 * defaults describe an empty, idle, dialog-free screen.
 */
package com.soldetix.android.sms.ui.screens.history

import com.soldetix.android.sms.domain.entity.SmsStatus

data class HistoryUiState(
    val messages: List<Message> = emptyList(),
    val isLoading: Boolean = false,
    val smsUnavailableDialogIsVisible: Boolean = false,
) {
    /**
     * Time is already a String here; avatarText may be null.
     */
    data class Message(
        val id: String,
        val number: String,
        val avatarText: String?,
        val clientName: String,
        val text: String,
        val time: String,
        val status: SmsStatus,
    )
}
