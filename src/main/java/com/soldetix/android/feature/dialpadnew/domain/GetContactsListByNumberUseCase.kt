package com.soldetix.android.feature.dialpadnew.domain

import com.soldetix.android.base.common.utils.leaveOnlyDigits
import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.dialpadnew.ui.DialpadUiState

public class GetContactsListByNumberUseCase {

    /**
     * Finds contact suggestions for the [number] (digits should start with this derived string).
     *
     * @param number current dialpad input.
     * @param contacts device contacts.
     */
    public operator fun invoke(
        number: String,
        contacts: List<Contact>,
    ): List<DialpadUiState.ContactCardInfo> {

        val searchNumber = number.leaveOnlyDigits()
        // Suggestions start at 4 digits, because the length must exceed 3.
        if (searchNumber.length <= MIN_SEARCH_DIGITS_COUNT) return emptyList()

        // Matching is by digit prefix, so formatting is ignored. Only each contact's first
        // matching number is used.
        val contactPairs = contacts.mapNotNull { contact ->
            val phoneNumber = contact.phoneNumbers
                .firstOrNull { phoneNumber ->
                    phoneNumber.number.leaveOnlyDigits().startsWith(searchNumber)
                }  ?: return@mapNotNull null
            contact to phoneNumber.number
        }

        // With no matches or more than 2, nothing is shown rather than a truncated list.
        val isContactListValid = contactPairs.size in 1..MAX_CONTACTS_TO_SHOW
        if (!isContactListValid) return emptyList()

        return contactPairs.map { (contact, contactNumber) ->
            val highlightEndSymbolIndex = getHighlightEndIndex(contactNumber, searchNumber)
            DialpadUiState.ContactCardInfo(
                id = contact.id,
                number = contactNumber,
                avatar = contact.avatar,
                avatarText = contact.avatarText,
                name = contact.name,
                highlightedPartOfNumber = contactNumber.take(highlightEndSymbolIndex),
                tailPartOfNumber = contactNumber.drop(highlightEndSymbolIndex),
            )
        }
    }

    /**
     * Finds the end index of the part of the contact number that should be highlighted.
     *
     * The method looks only between the numeric characters ([numberText]) and
     * check the [searchText] entry in this sequence of digits.
     * The end of that entry is then mapped back to an index in [numberText].
     *
     * This method respects all non-digital characters in the original string.
     */
    private fun getHighlightEndIndex(
        numberText: String,
        searchText: String,
    ): Int {

        // indices of digits in numberText
        val digitIndexes = numberText.mapIndexedNotNull { i, ch ->
            if (ch.isDigit()) i else null
        }

        // With no digits or no match, the whole number is highlighted.
        if (digitIndexes.isEmpty()) return numberText.length

        // Position of the search query in a string after removing symbols
        val normalizedStartIndex = numberText.leaveOnlyDigits().indexOf(searchText)
        if (normalizedStartIndex < 0) return numberText.length

        // End of entry in the "clean" number
        val normalizedEndIndex = (normalizedStartIndex + searchText.length)
            .coerceAtMost(digitIndexes.size)

        // This is reached only for an empty searchText found at index 0.
        if (normalizedEndIndex == 0) return 0

        // convert back to the index number in source text
        return digitIndexes[normalizedEndIndex - 1] + 1
    }

    private companion object {
        const val MIN_SEARCH_DIGITS_COUNT = 3
        const val MAX_CONTACTS_TO_SHOW = 2
    }
}
