/*
 * Backs the SMS history screen. A refresh reloads the contacts list, fetches the message list from
 * the API and reduces it to one row per number, which it publishes in uiState. One-time events
 * such as navigation, errors and the empty-history notice go out through sideEffect. A message
 * click checks whether SMS is available for the number. If not, it refreshes that number's contact
 * info once and checks again before opening the chat or showing the unavailable dialog.
 */
package com.soldetix.android.sms.ui.screens.history

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.andorid.sms.domain.usecase.IsSmsAvailableForNumberUseCase
import com.soldetix.android.base.data.network.utils.Result
import com.soldetix.android.base.data.network.utils.getWithError
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature
import com.soldetix.android.sms.domain.FindContactByNumberUseCase
import com.soldetix.android.sms.domain.FormatDateTimeUseCase
import com.soldetix.android.sms.domain.GetContactsListUseCase
import com.soldetix.android.contact.picker.domain.OpenAppSettingsUseCase
import com.soldetix.android.sms.network.SmsApi
import com.soldetix.android.sms.network.converter.toSmsList
import com.soldetix.android.sms.network.dto.SmsDto
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class HistoryViewModel(
    private val api: SmsApi,
    private val getContactsListUseCase: GetContactsListUseCase,
    private val findContactByNumberUseCase: FindContactByNumberUseCase,
    private val openAppSettingsUseCase: OpenAppSettingsUseCase,
    private val isSmsAvailableForNumberUseCase: IsSmsAvailableForNumberUseCase,
    private val formatDateTimeUseCase: FormatDateTimeUseCase,
    private val legacyPhoneUtilsFeature: LegacyPhoneUtilsFeature,
) : ViewModel() {

    private val _uiState = MutableStateFlow(HistoryUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * With no replay or buffer, emit waits until current collectors take the effect, and an effect
     * emitted while nobody collects is dropped.
     */
    private val _sideEffect = MutableSharedFlow<HistoryUISideEffect>()
    val sideEffect = _sideEffect.asSharedFlow()

    fun onRefresh(): Job {
        return viewModelScope.launch {
            // Contacts are refreshed before the history load because convertToMessages reads
            // contacts.value to match numbers to names.
            getContactsListUseCase.refresh()

            refresh()
        }
    }

    fun onContactsAreDisabledSettingsClick() {
        openAppSettingsUseCase()
    }

    private fun refresh(): Job {
        return viewModelScope.launch {
            // The flag is set before the request and cleared after the when, so it is reset on
            // success, on empty history and on error alike.
            _uiState.update { it.copy(isLoading = true) }
            val historyResult = getWithError { api.getSmsList() }
            when (historyResult) {
                is Result.Success -> {
                    // An empty result only emits NoHistory and leaves any earlier messages in
                    // state unchanged.
                    if (historyResult.result.isEmpty()) {
                        _sideEffect.emit(HistoryUISideEffect.NoHistory)
                    } else {
                        _uiState.update { it.copy(messages = convertToMessages(historyResult.result)) }
                    }
                }
                is Result.Error -> _sideEffect.emit(HistoryUISideEffect.Error(historyResult.message))
            }
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    fun onSmsUnavailableDialogDismiss() {
        _uiState.update { it.copy(smsUnavailableDialogIsVisible = false) }
    }

    private fun convertToMessages(smsDtoList: List<SmsDto>): List<HistoryUiState.Message> {
        /**
         * Group by number and use data with the last createdAt date field
         */
        return smsDtoList.toSmsList()
            .groupBy { it.number }
            .map { (number, messages) ->
                val contact = findContactByNumberUseCase(getContactsListUseCase.contacts.value, number)
                // groupBy never yields an empty group, so maxBy cannot throw here. For three
                // messages to one number with createdAt 1, 5 and 3, the row takes its id, text,
                // time and status from the message at 5.
                val smsWithLatestDate = messages.maxBy { it.createdAt }

                HistoryUiState.Message(
                    id = smsWithLatestDate.id,
                    number = number,
                    avatarText = contact?.name?.firstOrNull()?.toString(),
                    clientName = contact?.name ?: number,
                    text = smsWithLatestDate.text,
                    time = formatDateTimeUseCase(smsWithLatestDate.createdAt),
                    status = smsWithLatestDate.status,
                )
            }
    }

    fun onMessageClick(number: String): Job {
        return viewModelScope.launch {
            if (isSmsAvailableForNumberUseCase(number)) {
                _sideEffect.emit(HistoryUISideEffect.GoToChat(number))
            } else {
                _uiState.update { it.copy(isLoading = true) }
                // Only this number's contact info is refreshed, then availability is checked once
                // more. A second negative shows the dialog, which onSmsUnavailableDialogDismiss
                // hides.
                legacyPhoneUtilsFeature.refreshContactsInfoSync(listOf(number))
                _uiState.update { it.copy(isLoading = false) }
                if (isSmsAvailableForNumberUseCase(number)) {
                    _sideEffect.emit(HistoryUISideEffect.GoToChat(number))
                } else {
                    _uiState.update { it.copy(smsUnavailableDialogIsVisible = true) }
                }
            }
        }
    }
}
