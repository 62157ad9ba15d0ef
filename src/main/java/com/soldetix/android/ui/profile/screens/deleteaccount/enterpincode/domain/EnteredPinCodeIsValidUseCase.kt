/*
 * Treats a PIN as valid by its length alone: true exactly when it has four characters, so "12"
 * gives false.
 */
package com.soldetix.android.ui.profile.screens.deleteaccount.enterpincode.domain

class EnteredPinCodeIsValidUseCase {

    operator fun invoke(pinCode: String): Boolean =
        pinCode.length == PIN_CODE_LENGTH

    companion object {
        const val PIN_CODE_LENGTH = 4
    }
}
