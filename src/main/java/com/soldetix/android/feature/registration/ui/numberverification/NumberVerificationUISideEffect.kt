/*
 * Defines the closed set of one-off events for the number verification UI; three carry no data,
 * while ShowError carries a TextResource message.
 */
package com.soldetix.android.feature.registration.ui.numberverification

import com.soldetix.android.base.common.resources.TextResource

internal sealed interface NumberVerificationUISideEffect {
    data object OnRegisteredSuccessfully : NumberVerificationUISideEffect
    data object PrepareSmsRetriever : NumberVerificationUISideEffect
    data object GoToSupport : NumberVerificationUISideEffect
    data class ShowError(val message: TextResource) : NumberVerificationUISideEffect
}
