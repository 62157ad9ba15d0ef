/*
 * Pairs a contact with a phone number, and equality compares both values.
 */
package com.soldetix.android.ui.feature.dialpad.impl.ui

import com.soldetix.android.feature.contacts.api.models.Contact

data class FoundContact(val contact: Contact, val phoneNumber: String) {
}
