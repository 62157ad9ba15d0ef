/*
 * The outcome of a verification attempt: Success carries a token, and Error carries a message plus
 * a flag, false by default, marking an invalid code.
 */
package com.soldetix.android.feature.registration.domain.entity

import com.soldetix.android.base.common.resources.TextResource

sealed interface VerificationResult {

    data class Success(
        val token: String
    ) : VerificationResult

    data class Error(
        val message: TextResource,
        val isInvalidVerificationCode: Boolean = false
    ) : VerificationResult
}
