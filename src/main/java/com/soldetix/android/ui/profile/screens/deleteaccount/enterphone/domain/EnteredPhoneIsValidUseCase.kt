/*
 * Checks whether an entered phone number matches the current user's active phone, comparing digits
 * only.
 */
package com.soldetix.android.ui.profile.screens.deleteaccount.enterphone.domain

import com.soldetix.android.feature.user.UserFeature
import kotlinx.coroutines.flow.first

class EnteredPhoneIsValidUseCase(
    private val userFeature: UserFeature
) {

    suspend operator fun invoke(phone: String): Boolean {
        // Non-digits are dropped on both sides, so "+1 555-010" matches "1555010".
        val activePhone = userFeature.user.first().activePhone.filter { it.isDigit() }
        return phone.filter { it.isDigit() } == activePhone
    }

}
