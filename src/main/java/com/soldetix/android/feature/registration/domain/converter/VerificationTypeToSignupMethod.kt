/*
 * Maps each verification type to its analytics sign-up method, with a callback reported as a call.
 * The when lists every case without an else.
 */
package com.soldetix.android.feature.registration.domain.converter

import com.soldetix.android.feature.analytics.entity.SignUpMethod
import com.soldetix.android.feature.registration.domain.entity.VerificationType

fun VerificationType.toSignUpMethod(): SignUpMethod =
    when (this) {
        VerificationType.CALLBACK -> SignUpMethod.CALL
        VerificationType.SMS -> SignUpMethod.SMS
        VerificationType.VOICE -> SignUpMethod.VOICE
    }
