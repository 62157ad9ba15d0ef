/*
 * Keeps only the messages whose number equals the given one once every non-digit character is
 * removed from both.
 */
package com.soldetix.android.sms.domain

import com.soldetix.android.sms.domain.entity.Sms

internal class FilterSmsByNumberUseCase {
    operator fun invoke(sms: List<Sms>, number: String): List<Sms> {
        return sms.filter { it.number.filter(Char::isDigit) == number.filter(Char::isDigit) }
    }
}
