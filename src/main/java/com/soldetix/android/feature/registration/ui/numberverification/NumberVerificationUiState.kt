/*
 * Holds everything the number-verification screen draws as one immutable value, which is replaced
 * by copying. Every field has a default, so an empty instance is valid.
 */
package com.soldetix.android.feature.registration.ui.numberverification

import androidx.annotation.DrawableRes
import com.soldetix.android.base.common.resources.TextResource
import com.soldetix.android.feature.registration.domain.entity.VerificationType

/**
 * otpShakeToken is a counter rather than a flag, so each increase gives a new state even when
 * isWrongCode is already true.
 */
data class NumberVerificationUiState(
    val currentVerificationType: VerificationType = VerificationType.default,
    val isRequestingNextMethod: Boolean = false,
    val isVerifyingCode: Boolean = false,
    @DrawableRes val image: Int? = null,
    val title: TextResource = TextResource.EMPTY,
    val titleHighlightPostfix: TextResource? = null,
    val number: String = "",
    val code: String = "",
    val isWrongCode: Boolean = false,
    val otpShakeToken: Int = 0,
    val subtitle: TextResource = TextResource.EMPTY,
    val currentStatusText: TextResource = TextResource.EMPTY,
    val timer: String? = null,
    val button: Button? = null,
    val exitVerificationDialogIsVisible: Boolean = false,
) {
    /**
     * The action is a lambda, and lambdas compare by identity, so two buttons are equal only when
     * they share the same lambda object.
     */
    data class Button(
        val text: TextResource,
        @DrawableRes val icon: Int? = null,
        val action: () -> Unit,
    )
}
