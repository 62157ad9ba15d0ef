/*
 * One-shot events for the add-phone screen: an accepted number to pass on, or an error to show.
 */
package com.soldetix.android.ui.profile.screens.phone.addnewphone

import com.soldetix.android.base.common.resources.TextResource

internal sealed interface AddNewPhoneUISideEffect {

    data class PhoneNumberAccepted(val number: String) : AddNewPhoneUISideEffect

    data class ShowError(val message: TextResource) : AddNewPhoneUISideEffect
}
