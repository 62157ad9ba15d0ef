/*
 * Draws one phone number row of a lazy list for a known contact. Picking the number hands it,
 * together with that contact, to the choose callback and then closes the number dialog.
 */
package com.soldetix.android.contact.picker.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.soldetix.android.feature.contacts.api.models.Contact

/**
 * Lists one phone number of a contact; choosing it reports the number and closes the dialog.
 */
private class PhoneNumberItem(private val items: List<Any?>, private val onNumberChooseFromContact: (String, Contact) -> Unit, private val contact: Contact, private val onNumberListDialogDismiss: () -> Unit) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, position: Int) {
        // The element at this position must be a Contact.PhoneNumber, or the cast throws.
        val number = items[position] as Contact.PhoneNumber
        PhoneNumber(
            number = number,
            onSelectNumber = {
                onNumberChooseFromContact(it, contact)
                onNumberListDialogDismiss()
            }
        )
    }
}
