/*
 * Turns a raw phone number into plus-prefixed form by trimming it, keeping only its digits via
 * leaveOnlyDigits, then prepending a plus.
 */
package com.soldetix.android.feature.call.ui.domain

import com.soldetix.android.base.common.utils.leaveOnlyDigits

internal class PreparePhoneNumberUseCase() {

    operator fun invoke(number: String): String {
        val preparedPhoneNumber = number.trim()
        return "+${preparedPhoneNumber.leaveOnlyDigits()}"
    }
}
