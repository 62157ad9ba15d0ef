/*
 * One-shot events from the contact picker: a chosen phone number, or a request for contact
 * permissions.
 */
package com.soldetix.android.contact.picker.ui

import com.soldetix.android.feature.contacts.api.models.Contact

internal sealed interface ContactPickerUiSideEffect {

    /**
     * The contact defaults to null, so a number can be sent without one.
     */
    data class PhoneNumberSelected(val number: String, val contact: Contact? = null) : ContactPickerUiSideEffect

    data object RequirePermissions : ContactPickerUiSideEffect
}
