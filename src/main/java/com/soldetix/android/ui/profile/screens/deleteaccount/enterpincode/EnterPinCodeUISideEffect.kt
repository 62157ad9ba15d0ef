/*
 * Events from the view model; ShowError carries text for an error snackbar.
 */
package com.soldetix.android.ui.profile.screens.deleteaccount.enterpincode

import com.soldetix.android.base.common.resources.TextResource

sealed interface EnterPinCodeUISideEffect {
    data class ShowError(val message: TextResource) : EnterPinCodeUISideEffect
}
