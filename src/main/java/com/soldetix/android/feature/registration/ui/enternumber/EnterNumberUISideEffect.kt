/*
 * Defines a closed set of one-off effects that the enter-number screen emits, so a `when` over
 * them can be exhaustive; only the navigation and error cases carry data.
 */
package com.soldetix.android.feature.registration.ui.enternumber

import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.registration.domain.entity.VerificationType

sealed interface EnterNumberUISideEffect {

    /**
     * Carries the number and the verification type to start with.
     */
    data class GoToNumberVerification(
        val number: String,
        val initVerificationType: VerificationType,
    ) : EnterNumberUISideEffect

    data class ShowError(val message: TextResource) : EnterNumberUISideEffect

    data object RequestCallInterceptPermissions : EnterNumberUISideEffect

    data object RequestPhoneNumberPermission : EnterNumberUISideEffect

    data object ShowSystemNumberPicker : EnterNumberUISideEffect
}
