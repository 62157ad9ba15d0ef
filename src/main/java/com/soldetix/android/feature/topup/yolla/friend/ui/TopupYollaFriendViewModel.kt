/*
 * Checks whether a picked phone number belongs to a Yolla user and reports the outcome to the UI.
 * The contact's own phone entries are checked first, then the current phonesFeaturesFlow snapshot,
 * and last the data after a refresh for that one phone. A match emits a PhoneNumberSelected side
 * effect. A miss stores the number in state so the not-registered dialog shows until it is
 * dismissed.
 */
package com.soldetix.android.feature.topup.yolla.friend.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.soldetix.android.base.common.utils.leaveOnlyDigits
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.contacts.api.models.Contact

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class TopupYollaFriendViewModel(
    private val featureContacts: FeatureContacts,
) : ViewModel() {

    private val _state = MutableStateFlow(TopupYollaFriendUiState())
    val state = _state.asStateFlow()

    /**
     * A default SharedFlow has no replay, so a selection emitted while nothing collects is
     * dropped, not delivered later.
     */
    private val _sideEffect = MutableSharedFlow<TopupYollaFriendUiSideEffect>()
    val sideEffect = _sideEffect.asSharedFlow()

    init {
        // The refresh starts in the background and is not awaited, so early selections may see
        // older feature data.
        viewModelScope.launch {
            featureContacts.updateYollaContactsInfo()
        }
    }

    /**
     * Keeps a contact when at least one of its numbers reports a Yolla user.
     */
    fun filterYollaContacts(contacts: List<Contact>): List<Contact> =
        contacts.filter { it.phoneNumbers.any { phone -> phone.isYollaUser() } }

    fun onPhoneNumberSelected(phoneNumber: String, contact: Contact?) =
        viewModelScope.launch {
            // Both numbers pass through leaveOnlyDigits before comparing; a null contact or no
            // match leaves this null and falls through to the feature lookup.
            val phoneFromContact =
                contact?.phoneNumbers?.firstOrNull { it.number.leaveOnlyDigits() == phoneNumber.leaveOnlyDigits() }

            if (phoneFromContact != null && phoneFromContact.isYollaUser()) {
                doOnPhoneNumberSelected(phoneNumber)
            } else {
                val phonesFeatures = featureContacts.phonesFeaturesFlow.first()

                if (phonesFeatures.any {
                        it.phone.leaveOnlyDigits() == phoneNumber.leaveOnlyDigits() &&
                                it.isYollaUser()
                    }) {
                    doOnPhoneNumberSelected(phoneNumber)
                } else {
                    refreshFeaturesAndCheckAgain(phoneNumber)
                }
            }
        }

    // Re-fetches the phone's features; if it is still not a Yolla user, the not-registered dialog is shown.
    private suspend fun refreshFeaturesAndCheckAgain(phoneNumber: String) {
        featureContacts.updatePhonesFeaturesForPhone(phoneNumber)
        val phonesFeatures = featureContacts.phonesFeaturesFlow.first()

        if (phonesFeatures.any {
                it.phone.leaveOnlyDigits() == phoneNumber.leaveOnlyDigits() &&
                        it.isYollaUser()
            }) {
            doOnPhoneNumberSelected(phoneNumber)
        } else {
            _state.update { it.copy(notRegisteredInYollaDialogForPhone = phoneNumber) }
        }
    }

    private suspend fun doOnPhoneNumberSelected(phoneNumber: String) {
        _sideEffect.emit(TopupYollaFriendUiSideEffect.PhoneNumberSelected(phoneNumber))
    }

    /**
     * Resetting to null hides the dialog.
     */
    fun onNotRegisteredInYollaDialogDismiss() {
        _state.update { it.copy(notRegisteredInYollaDialogForPhone = null) }
    }
}
