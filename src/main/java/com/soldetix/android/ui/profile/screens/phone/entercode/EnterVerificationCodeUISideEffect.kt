/*
 * One-shot events the verification-code screen reacts to: a successful verification, or an error
 * message to show.
 */
package com.soldetix.android.ui.profile.screens.phone.entercode

import com.soldetix.android.base.common.resources.TextResource

sealed interface EnterVerificationCodeUISideEffect {
    data object PhoneNumberVerified : EnterVerificationCodeUISideEffect
    data class ShowError(val message: TextResource) : EnterVerificationCodeUISideEffect
}
