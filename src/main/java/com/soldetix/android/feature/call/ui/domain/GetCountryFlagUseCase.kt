/*
 * Looks up a country flag for a phone number by delegating to PhoneNumberUtilsFeature, and passes
 * a null result through unchanged.
 */
package com.soldetix.android.feature.call.ui.domain

import com.soldetix.android.feature.phone.utils.api.PhoneNumberUtilsFeature

class GetCountryFlagUseCase(private val phoneNumberUtilsFeature: PhoneNumberUtilsFeature) {

    operator fun invoke(number: String): String? {
        return phoneNumberUtilsFeature.getCountryFlagByNumber(number)
    }

}
