/*
 * Fills in contact details for each recents item from the first contact with a phone number
 * matching the item's number, where both numbers are compared after leaveOnlyDigits. It copies the
 * contact's id, name and avatar data and the matching phone's type; items with no match keep their
 * data, and so does every item when contacts is null, but they take their number as name.
 */
package com.soldetix.android.feature.recents.domain.usecase

import com.soldetix.android.base.common.utils.contains
import com.soldetix.android.base.common.utils.leaveOnlyDigits
import com.soldetix.android.feature.contacts.api.models.Contact
import com.soldetix.android.feature.recents.domain.entity.RecentsItem

class AddContactInfoUseCase {

    /**
     * The matching phone is searched for again after the contact is chosen, and if that search
     * finds nothing the type becomes an empty string.
     */
    operator fun invoke(
        items: List<RecentsItem>,
        contacts: List<Contact>?,
    ): List<RecentsItem> = items.map { recentsItem ->
        contacts
            ?.firstOrNull { contact ->
                contact.phoneNumbers.contains { contactPhone ->
                    contactPhone.number.leaveOnlyDigits() == recentsItem.number.leaveOnlyDigits()
                }
            }
            ?.let { contact ->
                contact to contact.phoneNumbers.firstOrNull { contactPhone ->
                    contactPhone.number.leaveOnlyDigits() == recentsItem.number.leaveOnlyDigits()
                }
            }
            ?.let { (contact, phone) ->
                recentsItem.copy(
                    type = phone?.type ?: "",
                    contactId = contact.id,
                    avatar = contact.avatar,
                    avatarText = contact.avatarText,
                    name = contact.name,
                )
            } ?: recentsItem.copy(
            name = recentsItem.number,
        )
    }

}
