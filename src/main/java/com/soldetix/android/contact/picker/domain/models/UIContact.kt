/*
 * Wraps a Contact with the strings shown for it; only avatar is nullable.
 */
package com.soldetix.android.contact.picker.domain.models

import com.soldetix.android.feature.contacts.api.models.Contact

data class UIContact(
    val avatar: String?,
    val avatarText: String = "",
    val title: String = "",
    val subtitle: String = "",
    val contact: Contact
)
