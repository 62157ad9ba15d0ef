/*
 * One-shot events from the email view model: leave the screen, confirm the email was sent, or show
 * an error text.
 */
package com.soldetix.android.ui.profile.screens.email.ui

import com.soldetix.android.base.common.resources.TextResource

sealed interface EmailUISideEffect {
    data object NavigateBack : EmailUISideEffect
    data object ShowEmailSentSuccessfully : EmailUISideEffect
    data class ShowError(val message: TextResource) : EmailUISideEffect
}
