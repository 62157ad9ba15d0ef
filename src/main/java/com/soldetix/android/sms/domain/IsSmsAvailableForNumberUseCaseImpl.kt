/*
 * SMS counts as available for a number only when the legacy phone utilities return a positive SMS
 * price. A null, zero or negative price means it is unavailable.
 */
package com.soldetix.android.sms.domain

import com.soldetix.andorid.sms.domain.usecase.IsSmsAvailableForNumberUseCase
import com.soldetix.android.feature.legacy.api.LegacyPhoneUtilsFeature

class IsSmsAvailableForNumberUseCaseImpl(
    private val legacyPhoneUtilsFeature: LegacyPhoneUtilsFeature,
) : IsSmsAvailableForNumberUseCase {
    override fun invoke(number: String): Boolean {
        return legacyPhoneUtilsFeature.getSmsPriceForPhone(number).let {
            it != null && it > 0
        }
    }
}
