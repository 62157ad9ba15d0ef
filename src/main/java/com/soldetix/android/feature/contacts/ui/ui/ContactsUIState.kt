/*
 * Holds what the contacts screen draws: refresh and permission flags, contacts grouped by section
 * key (null until a first load), the search text, and each contact's display fields.
 */
package com.soldetix.android.feature.contacts.ui.ui

import com.soldetix.android.feature.contacts.api.models.Contact.PhoneNumber

data class ContactsUIState(
    val isRefreshing: Boolean = false,
    val isContactsEnabled: Boolean = true,
    val contactsList: Map<String, List<Contact>>? = null,
    val searchQuery: String = ""
) {
    data class Contact(
        val id: Long,
        val avatar: String?,
        val avatarText: String?,
        val name: String,
        val phones: List<PhoneNumber>,
        val isYollaContact: Boolean = false
    )
}
