/*
 * Backs a chat screen for one phone number: it shows the thread's messages, sends new texts,
 * deletes the history and prices the draft. Screen state lives in one StateFlow that each handler
 * changes through update, and one-shot events go out on a separate SharedFlow. At startup the
 * contact list is refreshed first, then the title is resolved from it, then messages are loaded.
 * Sending and deleting both end by calling refresh, which reloads the full SMS list and keeps only
 * this number's messages.
 */
package com.soldetix.android.sms.ui.screens.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.base.common.utils.roundToString
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature
import com.soldetix.android.sms.domain.FilterSmsByNumberUseCase
import com.soldetix.android.sms.domain.FindContactByNumberUseCase
import com.soldetix.android.sms.domain.FormatDateTimeUseCase
import com.soldetix.android.sms.domain.GetContactsListUseCase
import com.soldetix.android.sms.network.SmsApi
import com.soldetix.android.sms.network.converter.toSmsList
import com.soldetix.android.sms.network.dto.SendSmsBody
import com.soldetix.android.sms.utils.smsEncoding
import com.soldetix.android.sms.utils.smsSegmentCount
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The number given to the constructor keys every network call, the contact lookup, the message
 * filter and the per-SMS price lookup.
 */
internal class ChatViewModel(
    private val number: String,
    private val api: SmsApi,
    private val getContactsListUseCase: GetContactsListUseCase,
    private val findContactByNumberUseCase: FindContactByNumberUseCase,
    private val filterSmsByNumberUseCase: FilterSmsByNumberUseCase,
    private val legacyPhoneUtilsFeature: LegacyPhoneUtilsFeature,
    private val formatDateTimeUseCase: FormatDateTimeUseCase,
) : ViewModel() {

    /**
     * Constructor properties are assigned before this initializer runs, so getPrice can already
     * look up the price for the number, and the counter and price start at their values for empty
     * text.
     */
    private val _uiState: MutableStateFlow<ChatUiState> = MutableStateFlow(
        ChatUiState(symbolsCounter = getSymbolCount(""), price = getPrice(""))
    )
    val uiState: StateFlow<ChatUiState> = _uiState.asStateFlow()

    /**
     * Built with no replay and no extra buffer, so emit suspends until collectors take the event,
     * and an event emitted while nothing collects is not kept for later.
     */
    private val _sideEffect: MutableSharedFlow<ChatUiSideEffect> = MutableSharedFlow()
    val sideEffect: SharedFlow<ChatUiSideEffect> = _sideEffect.asSharedFlow()

    init {
        viewModelScope.launch {
            // Contacts are read only after refresh returns, so the lookup uses the refreshed list.
            // When no contact matches, the raw number becomes the title.
            getContactsListUseCase.refresh()

            val contacts = getContactsListUseCase.contacts.value
            val contactName = findContactByNumberUseCase(contacts = contacts, number = number)

            _uiState.update {
                it.copy(title = contactName?.name ?: number)
            }

            refresh()
        }
    }

    /**
     * The counter and price are recomputed on every keystroke, and sending is allowed only when
     * the text is not empty.
     */
    fun onTextChange(text: String) {
        _uiState.update {
            it.copy(
                text = text,
                sendAllowed = text.isNotEmpty(),
                symbolsCounter = getSymbolCount(text),
                price = getPrice(text),
            )
        }
    }

    fun onSendClick() = viewModelScope.launch {
        _uiState.update { it.copy(isLoading = true) }

        // The text is read from the current state at the moment the request is built.
        val sendResult = getWithError {
            api.sendSms(body = SendSmsBody(number = number, text = uiState.value.text))
        }

        // The loading flag is cleared before the result is handled. On success, refresh sets it
        // again for the reload.
        _uiState.update { it.copy(isLoading = false) }

        when (sendResult) {
            is Result.Success -> {
                // Clearing the text through onTextChange also resets the counter, the price and
                // sendAllowed.
                onTextChange("")
                refresh()
            }

            is Result.Error -> _sideEffect.emit(
                ChatUiSideEffect.Error(message = sendResult.message)
            )
        }
    }

    fun onMessageNotDeliveredDialogDismiss() {
        _uiState.update {
            it.copy(messageNotDeliveredDialogIsVisible = false)
        }
    }

    /**
     * Only messages whose status reports an error open the not-delivered dialog.
     */
    fun onMessageStatusClick(message: ChatUiState.Message) {
        if (message.status.isError()) {
            _uiState.update { it.copy(messageNotDeliveredDialogIsVisible = true) }
        }
    }

    fun onDeleteMessageHistoryClick() {
        _uiState.update { it.copy(deleteMessageHistoryDialogIsVisible = true) }
    }

    fun onDeleteMessageHistoryConfirm() = viewModelScope.launch {
        _uiState.update { it.copy(deleteMessageHistoryDialogIsVisible = false, isLoading = true) }

        val deleteMessageHistoryResult = getWithError { api.deleteMessageHistory(number = number) }

        when (deleteMessageHistoryResult) {
            is Result.Success -> { refresh() }
            is Result.Error -> {
                _sideEffect.emit(
                    ChatUiSideEffect.Error(deleteMessageHistoryResult.message)
                )
            }
        }

        // refresh runs in its own coroutine with its own loading flag, so this line does not wait
        // for the reload to finish.
        _uiState.update { it.copy(isLoading = false) }
    }

    fun onDeleteMessageHistoryDialogDismiss() {
        _uiState.update { it.copy(deleteMessageHistoryDialogIsVisible = false) }
    }

    /**
     * On an error result the message list stays as it was and no side effect is emitted.
     */
    private fun refresh() = viewModelScope.launch {
        _uiState.update { it.copy(isLoading = true) }

        val smsListResult = getWithError { api.getSmsList() }

        if (smsListResult is Result.Success) {
            // Messages are sorted oldest first, and the scroll event after the update moves the
            // view to the newest one.
            val smsList = smsListResult
                .result
                .toSmsList()
                .sortedBy { it.createdAt }
                .let { smsList -> filterSmsByNumberUseCase(sms = smsList, number = number) }
                .map {
                    ChatUiState.Message(
                        text = it.text,
                        time = TextResource(formatDateTimeUseCase(it.createdAt)),
                        status = it.status,
                    )
                }

            _uiState.update { it.copy(messages = smsList) }
            _sideEffect.emit(ChatUiSideEffect.ScrollToLastMessage)
        }

        _uiState.update { it.copy(isLoading = false) }
    }

    /**
     * The per-message price is multiplied by the segment count. For example, a price of 0.05 with
     * a two-segment text gives 0.10, which is formatted to two decimals after a dollar sign. With
     * no known price, the shown value is built from 0.0.
     */
    private fun getPrice(text: String): String {
        val smsCount = smsSegmentCount(text = text)
        val price = legacyPhoneUtilsFeature.getSmsPriceForPhone(number) ?: 0.0
        // Empty text has no segments; the price of a single SMS is shown then
        val calculatedPrice = if (smsCount != 0) price * smsCount else price

        return "$" + calculatedPrice.roundToString(2)
    }

    /**
     * The limit is the per-message length of the text's encoding, or the multi-message length once
     * the text needs more than one segment. The count shown is the total text length, for example
     * "50/" followed by the single-message limit.
     */
    private fun getSymbolCount(text: String): String {
        val smsCount = smsSegmentCount(text = text)
        val encoding = smsEncoding(text = text)
        val maxCount = if (smsCount > 1) {
            encoding.multiMessageLength
        } else {
            encoding.messageLength
        }

        return "${text.length}/${maxCount}"
    }
}
