/*
 * Immutable snapshot of the chat screen; every field defaults to empty, false or hidden, so a
 * default instance is a blank, non-sending, idle screen.
 */
package com.soldetix.android.sms.ui.screens.chat

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.sms.domain.entity.SmsStatus

internal data class ChatUiState(
    val title: String = "",
    val messages: List<Message> = emptyList(),
    val sendAllowed: Boolean = false,
    val text: String = "",
    val symbolsCounter: String = "",
    val price: String = "",
    val messageNotDeliveredDialogIsVisible: Boolean = false,
    val deleteMessageHistoryDialogIsVisible: Boolean = false,
    val isLoading: Boolean = false,
) {
    /**
     * One displayed message: its text, a time as a TextResource and its SmsStatus.
     */
    data class Message(
        val text: String,
        val time: TextResource,
        val status: SmsStatus,
    )
}
