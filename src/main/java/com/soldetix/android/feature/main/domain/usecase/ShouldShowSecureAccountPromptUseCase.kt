/*
 * True when the given email is empty or whitespace-only.
 */
package com.soldetix.android.feature.main.domain.usecase

class ShouldShowSecureAccountPromptUseCase {

    operator fun invoke(email: String): Boolean = email.isBlank()
}
