package com.soldetix.android.feature.dialpadnew.domain

import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature
import com.soldetix.android.feature.phone.utils.api.utils.sanitizePhoneNumber

/**
 * Converts clipboard text into a phone number the dialer can use. Returns null
 * when the text is blank or holds fewer than [MIN_PHONE_DIGITS_COUNT] digits.
 */
class ParseClipboardPhoneUseCase(
    private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature,
) {
    fun invoke(clipboardText: String?): String? {
        if (clipboardText.isNullOrBlank()) return null

        val sanitized = clipboardText.sanitizePhoneNumber()
        // Counts only digits, so "+1 (555)" has 4 and is rejected.
        val digitsCount = sanitized.count { it.isDigit() }
        if (digitsCount < MIN_PHONE_DIGITS_COUNT) return null

        return phoneNumberUtilsFeature.convertNumber(sanitized)
    }
}
