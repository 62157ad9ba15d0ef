/*
 * Returns the first contact that has any number equal to the given one digit for digit, so
 * formatting is ignored. Returns null when nothing matches.
 */
package com.soldetix.android.sms.domain

import com.soldetix.android.base.common.utils.contains
import com.soldetix.android.sms.domain.entity.Contact

internal class FindContactByNumberUseCase {
    operator fun invoke(contacts: List<Contact>, number: String): Contact? {
        return contacts.find {
            it.numbers.contains {
                // For example, "+1 555-0100" and "15550100" both reduce to "15550100" and match.
                it.number.filter(Char::isDigit) == number.filter(Char::isDigit)
            }
        }
    }
}
