/*
 * Reports SMS as available only when the number's SMS price is known and above zero; a null price
 * gives false.
 */
package com.soldetix.android.sms.domain

import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature

class IsSmsAvailableForNumberUseCase(private val legacyPhoneUtilsFeature: LegacyPhoneUtilsFeature) {
    operator fun invoke(number: String): Boolean {
        return legacyPhoneUtilsFeature.getSmsPriceForPhone(number)?.let { it > 0.0 } ?: false
    }
}
