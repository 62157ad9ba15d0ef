/*
 * Turns the search text into what the picker shows: all contacts, matching contacts with an
 * optional number to dial, only a new number, or nothing found. Contacts match by name or by
 * digit-only phone numbers, with or without the country code.
 */
package com.soldetix.android.contact.picker.domain

import android.text.TextUtils
import com.soldetix.android.base.common.utils.contains
import com.soldetix.android.base.common.utils.leaveOnlyDigits
import com.soldetix.android.contact.picker.domain.models.UIContact
import com.soldetix.android.feature.contacts.api.models.Contact

class GetFilterResultUseCase {
    sealed interface Result {
        data class ShowContacts(
            val contacts: List<UIContact>,
            val numberToShow: String?,
            val groupByLetter: Boolean,
        ) : Result
        data class ShowOnlyNewNumber(val number: String) : Result
        data object NotFound : Result
    }

    fun invoke(
        filterText: String,
        contacts: List<Contact>,
        countryCode: String,
        groupByLetterWhenNoFilter: Boolean,
    ): Result {
        // A lone "+" counts as no filter, so starting to type an international number still lists
        // everything.
        if (filterText.isEmpty() || filterText == "+") {
            return Result.ShowContacts(
                contacts = contacts.contactsToUIContacts(),
                numberToShow = null,
                groupByLetter = groupByLetterWhenNoFilter,
            )
        }

        // For example, "+336" gives "336", while "600" with country code "33" gives "33600".
        val numberToCall = if (filterText.startsWith("+")) {
            filterText.filter { it != '+' }
        } else {
            "$countryCode$filterText"
        }

        val filteredContacts =
            contacts
                .filter { contact ->
                    contact.name.contains(filterText, ignoreCase = true) ||
                        // Search phone with country code: 600000000 -> 33600000000
                        contact.phoneNumbers.contains { phoneNumber ->
                            val phoneNumberRaw = phoneNumber.number.leaveOnlyDigits()
                            // Only numbers that start with the country code are searched, and the
                            // filter may appear anywhere in them, so "600" finds 33600000000.
                            phoneNumberRaw.startsWith(countryCode) &&
                                phoneNumberRaw.contains(
                                    filterText
                                )
                        } ||
                        // Search phone with country code in filter: +336 -> 33600000000
                        contact.phoneNumbers.contains { phoneNumber ->
                            phoneNumber.number
                                .leaveOnlyDigits()
                                .startsWith(
                                    filterText
                                        .filter {
                                            it != '+'
                                        },
                                )
                        }
                }.takeIf { it.isNotEmpty() } ?: return filterText
                .filter { it != '+' }
                .let {
                    // This runs only when no contact matched. Text made only of digits becomes a
                    // new number, for example "+33600". Any letter gives NotFound.
                    if (it.all { it.isDigit() }) {
                        Result.ShowOnlyNewNumber(number = "+$numberToCall")
                    } else {
                        Result.NotFound
                    }
                }

        // If some contact's full number equals numberToCall, that number already belongs to a
        // contact, so no separate number row is offered.
        return if (contacts.contains { contact ->
                contact.phoneNumbers.contains { phoneNumber ->
                    phoneNumber.number.leaveOnlyDigits() == numberToCall
                }
            }) {
            Result.ShowContacts(
                contacts = filteredContacts.contactsToUIContacts(),
                numberToShow = null,
                groupByLetter = false,
            )
        } else {
            // "+336" is not digits-only because of the '+', so it gets no number row even when
            // nothing matches it exactly.
            Result.ShowContacts(
                contacts = filteredContacts.contactsToUIContacts(),
                numberToShow = numberToCall.takeIf {
                    // Display the number only when the filter is digits only
                    TextUtils.isDigitsOnly(filterText)
                },
                groupByLetter = false,
            )
        }
    }

    /**
     * Sorts by name in plain string order. The avatar letter falls back to the name's first
     * character, uppercased. All numbers are joined into the subtitle with ", ".
     */
    private fun List<Contact>.contactsToUIContacts(): List<UIContact> {
        return sortedBy { it.name }.map { contact ->
            UIContact(
                avatar = contact.avatar,
                avatarText = contact.avatarText ?: contact.name.substring(0, 1).uppercase(),
                title = contact.name,
                subtitle = contact.phoneNumbers.joinToString { it.number },
                contact = contact,
            )
        }
    }
}
