/*
 * Shared limits: an OTP code length of 4 and a minimum number length of 5.
 */
package com.soldetix.android.feature.registration.domain.constants

object Constants {
    const val OTP_CODE_LENGTH = 4

    const val MIN_NUMBER_LENGTH = 5
}
