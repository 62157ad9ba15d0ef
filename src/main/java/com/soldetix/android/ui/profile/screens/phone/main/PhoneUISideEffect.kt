/*
 * One-off events for the phone screen; ShowError carries a snackbar message.
 */
package com.soldetix.android.ui.profile.screens.phone.main

import com.soldetix.android.base.common.resources.TextResource

sealed interface PhoneUISideEffect {
    data class ShowError(val message: TextResource) : PhoneUISideEffect
}
