/*
 * One-shot events the view model emits: an error text to show, or an accepted delete request.
 */
package com.soldetix.android.ui.profile.screens.deleteaccount.enterphone

import com.soldetix.android.base.common.resources.TextResource

sealed interface EnterPhoneUISideEffect {
    data class ShowError(val message: TextResource) : EnterPhoneUISideEffect
    data object SuccessedRequestedDeleteAccount : EnterPhoneUISideEffect
}
