/*
 * Holds the screen state for one contact's card, built from the contacts flow and enriched with a
 * call rate, a country flag and a validity check for each number. refresh runs at creation and on
 * demand: it marks the state as loading, takes one snapshot of the contacts, and replaces the
 * whole state. A second coroutine recomputes only the flags whenever the flag source emits after
 * its current value. Phone clicks and dismiss requests set or clear which number shows quick
 * actions.
 */
package com.soldetix.android.feature.contact.card.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.contact.card.impl.R
import com.soldetix.android.feature.contact.card.ui.ContactCardUIState.Phone
import com.soldetix.android.feature.contacts.api.FeatureContacts
import com.soldetix.android.feature.formatters.FormattersFeature
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature
import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ContactCardViewModel(
    private val contactId: Long,
    private val featureContacts: FeatureContacts,
    private val legacyPhoneUtilsFeature: LegacyPhoneUtilsFeature,
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature,
    private val formattersFeature: FormattersFeature,
): ViewModel() {
    private val _state: MutableStateFlow<ContactCardUIState> = MutableStateFlow(ContactCardUIState())
    val state = _state.asStateFlow()

    init {
        // Both calls launch coroutines in viewModelScope, so their work stops when the ViewModel
        // is cleared.
        refresh()
        observeCountryFlags()
    }

    fun onPhoneClick(phone: Phone) {
        // A non-null quickActionsForPhone is what the state uses to mark quick actions as shown
        // for that number; onQuickActionsDismissRequest sets it back to null.
        _state.update {
            it.copy(
                quickActionsForPhone = phone,
            )
        }
    }

    fun onQuickActionsDismissRequest() {
        _state.update {
            it.copy(
                quickActionsForPhone = null,
            )
        }
    }

    fun refresh() {
        viewModelScope.launch {
            _state.update {
                it.copy(
                    isLoading = true,
                )
            }

            // first() reads a single emission, so later changes to the contacts reach the card
            // only through another refresh call. If the list is null or lacks contactId, the
            // coroutine returns and isLoading stays true.
            val contacts = featureContacts.contactsFlow.first()
            val contact = contacts?.firstOrNull { it.id == contactId } ?: return@launch
            val phones = contact.phoneNumbers.map { phoneNumber ->
                val rateInDollars: Double? = legacyPhoneUtilsFeature.getCallPriceForPhone(
                    number = phoneNumber.number,
                )
                val countryFlag = phoneNumberUtilsFeature.getCountryFlagByNumber(
                    phoneNumber = phoneNumber.number,
                )
                // The local price is formatted for any non-null rate, but it is only shown when
                // the dollar rate is above zero.
                val rateInLocalCurrency = rateInDollars
                    ?.let(formattersFeature::formatConvertedPrice)
                // For a dollar rate of null or 0.0, both rate and rateInLocalCurrency end up null.
                // For 0.05, both carry a formatted TextResource.
                Phone(
                    flag = countryFlag,
                    number = phoneNumber.number,
                    type = phoneNumber.type,
                    rate = rateInDollars
                        ?.takeIf { it > 0 }
                        ?.let { rate ->
                            TextResource(
                                stringRes = R.string.feature_contact_card_text_rate,
                                rate.let(formattersFeature::formatPrice)
                            )
                        },
                    rateInLocalCurrency = rateInLocalCurrency
                        ?.takeIf { (rateInDollars ?: 0.0) > 0 }
                        ?.let { rateInLocalCurrency ->
                            TextResource(
                                stringRes = R.string.feature_contact_card_text_rate_in_local_currency,
                                rateInLocalCurrency
                            )
                        },
                    isCorrectNumber = phoneNumberUtilsFeature.isValidWithoutConversion(phoneNumber.number),
                )
            }
            // This assigns a fresh state instead of copying, so any field not listed here,
            // quickActionsForPhone included, returns to its default.
            _state.value = ContactCardUIState(
                contactId = contactId,
                isLoading = false,
                avatar = contact.avatar,
                avatarText = contact.avatarText,
                name = contact.name,
                phones = phones,
            )
        }
    }

    private fun observeCountryFlags() {
        viewModelScope.launch {
            // Skip the current value; only later flag updates need a refresh.
            phoneNumberUtilsFeature.getCountryFlagUrlByIsoFlow()
                .drop(1)
                .collect { updatePhoneFlags() }
        }
    }

    /**
     * Each flag is looked up again from the stored number. Rates, validity and all other fields
     * keep their current values.
     */
    private fun updatePhoneFlags() {
        _state.update { current ->
            current.copy(phones = current.phones.map { phone ->
                phone.copy(flag = phoneNumberUtilsFeature.getCountryFlagByNumber(phone.number))
            })
        }
    }
}
