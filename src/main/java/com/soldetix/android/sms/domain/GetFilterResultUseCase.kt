/*
 * Turns the text typed into a contact search, the contact list and a country code into one of
 * three display results. An empty query or a lone "+" lists every contact grouped by letter.
 * Otherwise contacts match by name or by the digits of their numbers. With no match, a digits-only
 * query, ignoring "+", is offered as a new number, and anything else gives NotFound.
 */
package com.soldetix.android.sms.domain

import android.text.TextUtils
import com.soldetix.android.base.common.utils.contains
import com.soldetix.android.base.common.utils.leaveOnlyDigits
import com.soldetix.android.sms.domain.entity.Contact
import com.soldetix.android.sms.domain.entity.UIContact

internal class GetFilterResultUseCase {

    sealed interface Result {
        data class ShowOnlyNewNumber(val number: String) : Result

        data class ShowContacts(val contacts: List<UIContact>, val numberToShow: String?, val groupByLetter: Boolean) :
            Result

        data object NotFound : Result
    }

    operator fun invoke(filterText: String, contacts: List<Contact>, countryCode: String): Result {
        if (filterText.isEmpty() || filterText == "+") return Result.ShowContacts(contactsToUIContacts(contacts), null, true)

        // Full number in digits: an explicit "+" prefix is dropped, otherwise the country code is prepended
        val teiToCheck = if (filterText.startsWith("+")) filterText.filterNot { it == '+' } else countryCode + filterText

        val filtered = contacts.filter { contact ->
            contact.name.contains(filterText, ignoreCase = true) || contact.numbers.contains {
                // For example, with country code "44", the query "123" matches the stored number
                // "+44 1234": its digits "441234" start with "44" and contain "123".
                it.number.leaveOnlyDigits().startsWith(countryCode) && it.number.leaveOnlyDigits().contains(filterText)
            } || contact.numbers.contains { it.number.leaveOnlyDigits().startsWith(filterText.filterNot { c -> c == '+' }) }
        }

        if (filtered.isEmpty()) {
            if (filterText.filterNot { it == '+' }.all { it.isDigit() }) {
                return Result.ShowOnlyNewNumber("+$teiToCheck")
            }
            return Result.NotFound
        }
        val isAlreadyInContacts = contacts.contains { contact -> contact.numbers.contains { it.number.leaveOnlyDigits() == teiToCheck } }
        // TextUtils.isDigitsOnly is false for a query starting with "+", so such a query never
        // gets a number to show. The number is also dropped when an exact digit match already
        // exists.
        val number = if (TextUtils.isDigitsOnly(filterText)) teiToCheck else null
        return if (isAlreadyInContacts) Result.ShowContacts(contactsToUIContacts(filtered), null, false)
        else Result.ShowContacts(contactsToUIContacts(filtered), number, false)
    }

    private fun contactsToUIContacts(contacts: List<Contact>): List<UIContact> = contacts
        .sortedBy { it.name }
        .map {
            UIContact(
                avatarText = it.name.substring(0, 1).uppercase(),
                title = it.name,
                subtitle = it.numbers.joinToString { it.number },
                contact = it
            )
        }
}
