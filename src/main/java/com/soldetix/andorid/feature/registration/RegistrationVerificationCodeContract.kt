/*
 * Shared constants for an Intent action whose extras carry a verification code and its delivery
 * method, METHOD_FLASH or METHOD_SMS.
 */
package com.soldetix.andorid.feature.registration

object RegistrationVerificationCodeContract {

    const val ACTION = "com.soldetix.android.registration.VERIFICATION_CODE_RECEIVED"

    // Code delivery method types.
    const val METHOD_FLASH = "flash"
    const val METHOD_SMS = "sms"

    const val CODE_EXTRA = "RegistrationVerificationCodeContract.code"
    const val METHOD_EXTRA = "RegistrationVerificationCodeContract.method"
}
